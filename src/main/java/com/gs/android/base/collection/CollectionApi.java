/*
 * Builds one flat string map per SDK event (login, registration, binding, role creation, payment,
 * subscription, ad tracking, errors and timing) and reports it. Every record starts from
 * getParams, which stamps the request time and, when a user is loaded, the uid and mid; each
 * method then sets actionname plus its own fields. All but payLicense and pay send the map through
 * NetworkUtil.executeForLog, and on a failed request most hand the same map to the pool, where
 * saveLog appends it to a JSON list in the collectApi_cache file. Many also forward the map to
 * TrackDataApi; heartbeat sends without any failure cache.
 */
package com.gs.android.base.collection;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.FileUtils;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.LogUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;

/**
 * 数据接口采集
 */
public class CollectionApi {
	private static String TAG = "CollectionApi";
	/**
	 * Within this class the pool runs only the saveLog tasks submitted by failed-request
	 * callbacks; saveLog's class lock still lets just one of its three threads touch the cache
	 * file at a time.
	 */
	public static ExecutorService executorService = Executors.newFixedThreadPool(3);

	/**
	 * Month, day and time down to milliseconds, with no year. Shared by every caller, so each
	 * format holds its lock: the log calls come from several threads.
	 */
	private static final DateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd-HH.mm.ss.SSS");

	/**
	 * res is "0" on success and "1" on failure, the convention every method here uses; cache is
	 * "0" when autoLogin is true and "1" otherwise.
	 */
	public static void login(boolean success, int loginType, boolean autoLogin, int code, String message) {
		Map<String, String> params = getParams();
		params.put("actionname", "login");
		if (success) {
			params.put("res", "0");
		} else {
			params.put("res", "1");
		}
		if (autoLogin) {
			params.put("cache", "0");
		} else {
			params.put("cache", "1");
		}
		params.put("login_type", String.valueOf(loginType));
		params.put("code", String.valueOf(code));
		params.put("message", message);
		// On a failed send the map is written to the local cache on a pool thread, not on the
		// callback's thread, because saveLog reads, parses and rewrites a whole file.
		NetworkUtil.executeForLog(params, new StringCallback() {
			@Override
			public void onError(Request request, HttpException e) {
				super.onError(request, e);
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						saveLog(params);
					}
				});

			}
		});
		// The same map instance is handed to TrackDataApi here without a copy and may later be
		// read by saveLog, so it must not be changed after sending.
		TrackDataApi.pageViewEvent("login", "login_infor", params);
	}

	/**
	 * Same shape as login without the cache flag, reported to TrackDataApi under the register
	 * page.
	 */
	public static void reg(boolean success, int loginType, int code, String message) {
		Map<String, String> params = getParams();
		if (success) {
			params.put("res", "0");
		} else {
			params.put("res", "1");
		}
		params.put("actionname", "reg");
		params.put("login_type", String.valueOf(loginType));
		params.put("code", String.valueOf(code));
		params.put("message", message);
		NetworkUtil.executeForLog(params, new StringCallback() {
			@Override
			public void onError(Request request, HttpException e) {
				super.onError(request, e);
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						saveLog(params);
					}
				});
			}
		});
		TrackDataApi.pageViewEvent("register", "register_infor", params);
	}

	/**
	 * Records how long a request to url took; intervalTime goes out as its decimal string, so 350
	 * becomes "350". Unlike login, this event is not forwarded to TrackDataApi.
	 */
	public static void newIntervalTime(boolean success, String url, long intervalTime) {
		Map<String, String> params = getParams();
		if (success) {
			params.put("res", "0");
		} else {
			params.put("res", "1");
		}
		params.put("actionname", "host_cost_time");
		params.put("url", url);
		params.put("interval", String.valueOf(intervalTime));
		NetworkUtil.executeForLog(params, new StringCallback() {
			@Override
			public void onError(Request request, HttpException e) {
				super.onError(request, e);
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						saveLog(params);
					}
				});
			}
		});
	}

	/**
	 * Reported to TrackDataApi under the guest page with bind_infor.
	 */
	public static void bind(boolean success, int loginType, int code, String message) {
		Map<String, String> params = getParams();
		if (success) {
			params.put("res", "0");
		} else {
			params.put("res", "1");
		}
		params.put("actionname", "bind");
		params.put("login_type", String.valueOf(loginType));
		params.put("code", String.valueOf(code));
		params.put("message", message);
		NetworkUtil.executeForLog(params, new StringCallback() {
			@Override
			public void onError(Request request, HttpException e) {
				super.onError(request, e);
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						saveLog(params);
					}
				});
			}
		});
		TrackDataApi.pageViewEvent("guest", "bind_infor", params);
	}

	public static void createRole(boolean success, String roleId, String roleName, int code, String message) {
		Map<String, String> params = getParams();
		if (success) {
			params.put("res", "0");
		} else {
			params.put("res", "1");
		}
		params.put("actionname", "create_role");
		// String.valueOf on a String argument picks the Object overload, so a null roleId or
		// roleName is sent as the text "null" rather than as a missing value.
		params.put("role_id", String.valueOf(roleId));
		params.put("role_name", String.valueOf(roleName));
		params.put("code", String.valueOf(code));
		params.put("message", message);
		NetworkUtil.executeForLog(params, new StringCallback() {
			@Override
			public void onError(Request request, HttpException e) {
				super.onError(request, e);
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						saveLog(params);
					}
				});
			}
		});
		TrackDataApi.pageViewEvent("create_role", "create_role", params);
	}

	/**
	 * heartbeat_config is "0" when heartConfig is true and "1" otherwise, following the same flag
	 * convention as res.
	 */
	public static void heartbeat(boolean success, boolean heartConfig, int code, String message) {
		Map<String, String> params = getParams();
		params.put("actionname", "heartbeat");
		if (success) {
			params.put("res", "0");
		} else {
			params.put("res", "1");
		}
		if (heartConfig) {
			params.put("heartbeat_config", "0");
		} else {
			params.put("heartbeat_config", "1");
		}
		params.put("code", String.valueOf(code));
		params.put("message", message);
		// The plain StringCallback overrides no error handler, so a failed heartbeat is not cached
		// for a later retry.
		NetworkUtil.executeForLog(params, new StringCallback());
		TrackDataApi.pageViewEvent("heartbeat","heartbeat",params);
	}

	public static void trackEvent(String advertisingPlatform, String eventName, Map<String, String> customParams) {
		Map<String, String> params = getParams();
		params.put("actionname", "track_event");
		params.put("advertising_platform", advertisingPlatform);
		params.put("event_type", eventName);
		// Platform ids are added before event_params; an unknown platform adds nothing.
		addExternalData(params, advertisingPlatform);
		// customParams is flattened with Map.toString, so a map holding level=5 is sent as the
		// text "{level=5}"; null gives an empty string.
		params.put("event_params", customParams != null ? customParams.toString() : "");
		NetworkUtil.executeForLog(params, new StringCallback() {
			@Override
			public void onError(Request request, HttpException e) {
				super.onError(request, e);
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						saveLog(params);
					}
				});
			}
		});
		TrackDataApi.pageViewEvent("track_event", "track_event", params);
	}

	public static void trackRevenue(String advertisingPlatform, String revenueName, String revenue, String currencyType, String orderId) {
		Map<String, String> params = getParams();
		params.put("actionname", "track_revenue");
		params.put("advertising_platform", advertisingPlatform);
		params.put("event_type", revenueName);
		// revenue and currency are passed through exactly as the caller formatted them; no number
		// conversion happens here.
		params.put("revenue", revenue);
		params.put("currency", currencyType);
		params.put("order_id", orderId);
		addExternalData(params, advertisingPlatform);
		NetworkUtil.executeForLog(params, new StringCallback() {
			@Override
			public void onError(Request request, HttpException e) {
				super.onError(request, e);
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						saveLog(params);
					}
				});
			}
		});
		TrackDataApi.pageViewEvent("track_revenue", "track_revenue", params);
	}

	/**
	 * Only "appsflyer" and "firebase" add an id; any other platform name, including null, leaves
	 * params unchanged. The comparison is case-sensitive, so "AppsFlyer" adds nothing.
	 */
	public static void addExternalData(Map<String, String> params, String advertisingPlatform) {
		if (params == null) {
			return;
		}
		if ("appsflyer".equals(advertisingPlatform)) {
			params.put("appsflyer_id", GameModel.getAppsFlyerUID());
		} else if ("firebase".equals(advertisingPlatform)) {
			params.put("app_instance_id", GameModel.getFirebaseInstanceId());
		}
	}

	/**
	 * Error reports go only to the log request and its failure cache, not to TrackDataApi.
	 */
	public static void errorLog(String location, String log) {
		Map<String, String> params = getParams();
		params.put("actionname", "error_log");
		params.put("location", location);
		params.put("error_log", log);
		NetworkUtil.executeForLog(params, new StringCallback() {
			@Override
			public void onError(Request request, HttpException e) {
				super.onError(request, e);
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						saveLog(params);
					}
				});
			}
		});
	}

	/**
	 * actionName doubles as the actionname value and as both page arguments passed to
	 * TrackDataApi.
	 */
	public static void simpleLogWithAction(String actionName, boolean success, int code, String message) {
		Map<String, String> params = getParams();
		if (success) {
			params.put("res", "0");
		} else {
			params.put("res", "1");
		}
		params.put("actionname", actionName);
		params.put("code", String.valueOf(code));
		params.put("message", message);
		NetworkUtil.executeForLog(params, new StringCallback() {
			@Override
			public void onError(Request request, HttpException e) {
				super.onError(request, e);
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						saveLog(params);
					}
				});
			}
		});
		TrackDataApi.pageViewEvent(actionName, actionName, params);
	}

	/**
	 * This overload adds product_id and order_no but, unlike the four-argument form, is not
	 * forwarded to TrackDataApi.
	 */
	public static void simpleLogWithAction(String actionName, boolean success, int code, String message, String orderNo, String productId) {
		Map<String, String> params = getParams();
		if (success) {
			params.put("res", "0");
		} else {
			params.put("res", "1");
		}
		params.put("actionname", actionName);
		params.put("code", String.valueOf(code));
		params.put("message", message);
		params.put("product_id", productId);
		params.put("order_no", orderNo);
		NetworkUtil.executeForLog(params, new StringCallback() {
			@Override
			public void onError(Request request, HttpException e) {
				super.onError(request, e);
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						saveLog(params);
					}
				});
			}
		});
	}

	/**
	 * Both the code and message pair and the origin_code and origin_message pair are sent, and the
	 * record goes to TrackDataApi.payLog instead of pageViewEvent.
	 */
	public static void gManageSub(String productId, int code, String message, int originCode, String originMessage) {
		Map<String, String> params = getParams();
		params.put("actionname", "manage_sub");
		params.put("product_id", productId);
		params.put("code", String.valueOf(code));
		params.put("message", message);
		params.put("origin_code", String.valueOf(originCode));
		params.put("origin_message", originMessage);
		NetworkUtil.executeForLog(params, new StringCallback() {
			@Override
			public void onError(Request request, HttpException e) {
				super.onError(request, e);
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						saveLog(params);
					}
				});
			}
		});
		TrackDataApi.payLog("manage_sub", params);
	}

	/**
	 * Same res, code and message shape as simpleLogWithAction, with a fixed action and page name.
	 */
	public static void getAIhelpConfig(boolean success, int code, String message) {
		Map<String, String> params = getParams();
		params.put("actionname", "aiHelpConfig");
		if (success) {
			params.put("res", "0");
		} else {
			params.put("res", "1");
		}
		params.put("code", String.valueOf(code));
		params.put("message", message);
		NetworkUtil.executeForLog(params, new StringCallback() {
			@Override
			public void onError(Request request, HttpException e) {
				super.onError(request, e);
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						saveLog(params);
					}
				});
			}
		});
		TrackDataApi.pageViewEvent("aiHelpConfig","aiHelpConfig",params);
	}

	public static void receive(String productId, String outTradeNo, String bsOrderNo, String googleOrderId, int code, String message, int originCode,
							   String originMessage) {
		Map<String, String> params = getParams();
		params.put("actionname", "receive");
		params.put("product_id", productId);
		// googleOrderId goes to order_no. The same keys are used in pay().
		params.put("out_trade_no", outTradeNo);
		params.put("bs_order_no", bsOrderNo);
		params.put("order_no", googleOrderId);
		params.put("code", String.valueOf(code));
		params.put("message", message);
		params.put("origin_code", String.valueOf(originCode));
		params.put("origin_message", originMessage);
		NetworkUtil.executeForLog(params, new StringCallback() {
			@Override
			public void onError(Request request, HttpException e) {
				super.onError(request, e);
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						saveLog(params);
					}
				});
			}
		});
		// Payment records use TrackDataApi.payLog rather than pageViewEvent.
		TrackDataApi.payLog("receive", params);
	}

	public static void queryOrders(boolean success, int code, String message, long startTime, long endTime, int pageSize, String nextPageToken) {
		Map<String, String> params = getParams();
		if (success) {
			params.put("res", "0");
		} else {
			params.put("res", "1");
		}
		params.put("actionname", "query_orders");
		// The time bounds and page size are sent as decimal strings of the values given; a null
		// nextPageToken is stored as-is, which HashMap accepts.
		params.put("start_time", String.valueOf(startTime));
		params.put("end_time", String.valueOf(endTime));
		params.put("page_size", String.valueOf(pageSize));
		params.put("next_page_token", nextPageToken);
		params.put("code", String.valueOf(code));
		params.put("message", message);
		NetworkUtil.executeForLog(params, new StringCallback() {
			@Override
			public void onError(Request request, HttpException e) {
				super.onError(request, e);
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						saveLog(params);
					}
				});
			}
		});
		TrackDataApi.payLog("query_orders", params);
	}

	//通用参数
	private static Map<String, String> getParams() {
		// A new HashMap on every call gives each event, its failure callback and its TrackDataApi
		// call a map no other event shares.
		Map<String, String> params = new HashMap<>();
		synchronized (DATE_FORMAT) {
			params.put("log_request_time", DATE_FORMAT.format(new Date(System.currentTimeMillis())));
		}
		// uid and mid are added only when the application context is set and a user is loaded;
		// otherwise the record carries just log_request_time.
		if (GameModel.getApplicationContext() != null) {
			User user = UserModel.getInstance().getUser();
			if (user != null) {
				params.put("uid", user.getUid());
				params.put("mid", user.getMid());
			}
		}
		return params;
	}

	//向本地缓存保存数据
	public static synchronized void saveLog(Map<String, String> params) {
		// The class lock on this method stops two pool threads from both reading the old file and
		// overwriting each other's additions; null or empty maps return before any file access.
		if (params == null || params.size() == 0) {
			return;
		}
		// The whole cache is read and parsed on every save; a null result starts a new list.
		LinkedList<Map<String, String>> list = JsonUtils
				.fromJson(FileUtils.readFileData(GameModel.getApplicationContext(), "collectApi_cache"), LinkedList.class);
		if (list == null) {
			list = new LinkedList<>();
		}
		try {
			list.add(params);
			String json = JsonUtils.toJson(list);
			// Oldest entries are dropped from the front one at a time, re-serializing after each,
			// until FileUtils reports room; a ten-entry list that is two entries too large ends
			// with the eight newest. If even the empty list does not fit, removeFirst throws
			// NoSuchElementException, which the catch below logs without writing.
			while (!FileUtils.isEnoughToStore(GameModel.getApplicationContext(), json)) {
				list.removeFirst();//删除顶部元素
				json = JsonUtils.toJson(list);
			}
			// The file is replaced by the trimmed list as a whole.
			FileUtils.writeFileData(GameModel.getApplicationContext(), "collectApi_cache",
					json);
			LogUtils.d(TAG, "log save success");
		} catch (Throwable t) {
			LogUtils.d(TAG, "log save exception");
			t.printStackTrace();
		}
	}

	public static void payLicenseLog(String param) {
		Map<String, String> params = getParams();
		params.put("actionname", "pay_license_log");
		// The caller's string goes unchanged into message; there are no res or code fields for
		// this action.
		params.put("message", param);
		NetworkUtil.executeForLog(params, new StringCallback() {
			@Override
			public void onError(Request request, HttpException e) {
				super.onError(request, e);
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						saveLog(params);
					}
				});
			}
		});
		TrackDataApi.pageViewEvent("pay", "pay_license", params);
	}

	/**
	 * Only forwarded to TrackDataApi; no log request is sent and nothing is cached, so a failure
	 * here leaves no local record.
	 */
	public static void payLicense(boolean success, int code, String message) {
		Map<String, String> params = getParams();
		if (success) {
			params.put("res", "0");
		} else {
			params.put("res", "1");
		}
		params.put("actionname", "pay_license");
		params.put("code", String.valueOf(code));
		params.put("message", message);
		TrackDataApi.pageViewEvent("pay", "pay_license", params);
	}

	/**
	 * Like payLicense, this goes only to TrackDataApi.payLog, with no network log request and no
	 * failure cache.
	 */
	public static void pay(String productId, String outTradeNo, String bsOrderNo, String googleOrderId, int code, String message, int originCode,
						   String originMessage) {
		Map<String, String> params = getParams();
		params.put("actionname", "pay");
		params.put("product_id", productId);
		params.put("out_trade_no", outTradeNo);
		params.put("bs_order_no", bsOrderNo);
		params.put("order_no", googleOrderId);
		params.put("code", String.valueOf(code));
		params.put("message", message);
		params.put("origin_code", String.valueOf(originCode));
		params.put("origin_message", originMessage);
		TrackDataApi.payLog("pay", params);
	}
}
