/*
 * Lets a page call a Java method by class path and method name through reflection, limited to the
 * names passed to the constructor. A request is first matched against that allow list, and only
 * then is the class loaded. The method is looked up either without arguments or by typed arguments
 * built from params, and it is invoked with the Class object as receiver. The result's text goes
 * back in a status-0 JSON reply, and each caught lookup, access, invocation or number-parsing
 * failure yields the shared FAIL reply.
 */
package com.gs.webcontainer.bridgehandler;

import android.content.Context;

import com.gs.android.base.utils.LogUtils;
import com.gs.webcontainer.jsbridge.JSBridgeReflectMethodHandler;
import com.gsc.webcontainer.jsbridge.JSCallBackFunction;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ReflectMethodBridgeHandler implements JSBridgeReflectMethodHandler {

    /**
     * Status-1 reply shared by the allow-list refusal and each caught failure.
     */
    private static final String FAIL = "{\"status\":\"1\",\"msg\":\"fail\"}";

    /** The methods a page may call, each as "class path#method name"; any other is refused before its class is loaded. */
    private final Set<String> allowedMethods;

    /**
     * The varargs are copied into a HashSet, so duplicates collapse and later changes to the array
     * have no effect; with no arguments every call is refused.
     */
    public ReflectMethodBridgeHandler(String... allowedMethods) {
        this.allowedMethods = new HashSet<>(Arrays.asList(allowedMethods));
    }

    @Override
    public void handlerReflectMethod(Context context, String method, String classPath, String[] params, JSCallBackFunction callBackFunction) {
        LogUtils.d("ReflectMethodHandler", "class->" + classPath + method + ", params" + (params == null ? 0 : params.length) + ",Thread is " + Thread.currentThread().getName());
        // The key is classPath, a hash and method, e.g. "com.example.Util#getVersion"; this check
        // runs before Class.forName, so a refused request loads no class here.
        if (!allowedMethods.contains(classPath + "#" + method)) {
            callBackFunction.onCallBack(FAIL);
            return;
        }
        try {
            // 2.找到对应的class对象(类路径获取)
            Class clazz = Class.forName(classPath);
            // 3.得到方法对象
            Object result;
            // A null or odd-length params array is treated as a call with no arguments; an even
            // length, including zero, is split into values and type names.
            if (params == null || (params.length & 1) == 1) {
                // getMethod finds only public methods, inherited ones included; the receiver
                // passed to invoke is the Class object, which reflection ignores for a static
                // method.
                Method target = clazz.getMethod(method);
                // 4.方法执行
                result = target.invoke(clazz);
            } else {
                // 2重载的方法调用需要根据参数确定方法【int,boolean,char,double,float,long,short,byte,String】
                Object[] inputParam = new Object[params.length / 2];
                // Each half of params holds length/2 entries, values first and then their type
                // names, so 4 entries give 2 arguments.
                Class<?>[] classType = new Class[params.length / 2];

                // 处理js传递的参数信息
                processJsParams(inputParam, classType, params);


                // The types built from the type names pick among overloads, e.g. int and String
                // select foo(int, String) over foo(long, String); the result then goes through
                // String.valueOf and JSONObject.quote, so a null or void result is sent as the
                // text "null".
                Method target = clazz.getMethod(method, classType);
                // 4.方法执行
                result = target.invoke(clazz, inputParam);
            }

            // 5.callBack
            callBackFunction.onCallBack("{\"status\":\"0\",\"msg\":" + JSONObject.quote(String.valueOf(result)) + "}");
        } catch (ClassNotFoundException e) {
            // Each caught type prints a stack trace and sends FAIL; exceptions of other types are
            // not caught here and propagate to the caller.
            e.printStackTrace();
            callBackFunction.onCallBack(FAIL);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(FAIL);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(FAIL);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(FAIL);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(FAIL);
        }
    }

    /**
     * Fills inputParam and classType in step from params, whose first half holds values and second
     * half type names; both output arrays must be params.length / 2 long.
     */
    private void processJsParams(Object[] inputParam, Class<?>[] classType, String[] params) {
        int numberIndex = 0;
        // i walks the type-name half, and numberIndex maps it back to the matching value: with 4
        // entries, i=2 maps to 0 and i=3 maps to 1.
        for (int i = params.length / 2; i < params.length; i++) {
            numberIndex = i - params.length / 2;
            // 1.int类型:
            if (params[i].contains("int")) {
                classType[numberIndex] = int.class;
                // Integer.valueOf throws NumberFormatException on text such as "5.0", which
                // handlerReflectMethod turns into FAIL.
                inputParam[numberIndex] = Integer.valueOf(params[numberIndex]);
            }
            // 2.boolean类型:
            else if (params[i].contains("boolean")) {
                classType[numberIndex] = boolean.class;
                // Boolean.valueOf never throws; any text other than "true", ignoring case, gives
                // false.
                inputParam[numberIndex] = Boolean.valueOf(params[numberIndex]);
            }
            // 3.char类型:
            else if (params[i].contains("char")) {
                classType[numberIndex] = char.class;
                // Only the first character is kept, so "abc" passes 'a'; an empty value makes
                // charAt throw.
                inputParam[numberIndex] = params[numberIndex].charAt(0);
            }
            // 4.double类型:
            else if (params[i].contains("double")) {
                classType[numberIndex] = double.class;
                inputParam[numberIndex] = Double.valueOf(params[numberIndex]);
            }
            // 5.float类型:
            else if (params[i].contains("float")) {
                classType[numberIndex] = float.class;
                inputParam[numberIndex] = Float.valueOf(params[numberIndex]);
            }
            // 6.long类型:
            else if (params[i].contains("long")) {
                classType[numberIndex] = long.class;
                inputParam[numberIndex] = Long.valueOf(params[numberIndex]);
            }
            // 7.short类型:
            else if (params[i].contains("short")) {
                classType[numberIndex] = short.class;
                inputParam[numberIndex] = Short.valueOf(params[numberIndex]);
            }
            // 8.byte类型:
            else if (params[i].contains("byte")) {
                classType[numberIndex] = byte.class;
                inputParam[numberIndex] = Byte.valueOf(params[numberIndex]);
            }
            // 9.默认名为String的类型
            else {
                // Unmatched type names pass the value text through as it is.
                classType[numberIndex] = String.class;
                inputParam[numberIndex] = String.valueOf(params[numberIndex]);
            }
        }
    }
}
