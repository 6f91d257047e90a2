/*
 * Adds six screen entries under the web prefix to the caller's route map, and all six are built
 * with one class loader. The names are already lowercase apart from the class part, so each stored
 * path is the key lowercased and the group is web.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Group "web" holds the SDK's web pages: agreements, questionnaire, captcha, customer service.
 */
public class Router$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every build below uses this one loader, so each target class, including the three in the
    // recaptcha subpackage, must be visible to it.
    ClassLoader classLoader = getClass().getClassLoader();
    atlas.put("/web/AgreementFullActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.weblib.AgreementFullActivity", "/web/agreementfullactivity", "web", null, -1, -2147483648));
    atlas.put("/web/QuestionnaireActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.weblib.QuestionnaireActivity", "/web/questionnaireactivity", "web", null, -1, -2147483648));
    // These three keys are distinct, and each points to its own activity class, so none overwrites
    // another. Their order does not matter for lookup.
    atlas.put("/web/RecaptchaActivitySmall", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.weblib.recaptcha.RecaptchaActivitySmall", "/web/recaptchaactivitysmall", "web", null, -1, -2147483648));
    atlas.put("/web/RecaptchaActivityMiddle", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.weblib.recaptcha.RecaptchaActivityMiddle", "/web/recaptchaactivitymiddle", "web", null, -1, -2147483648));
    atlas.put("/web/RecaptchaActivityMax", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.weblib.recaptcha.RecaptchaActivityMax", "/web/recaptchaactivitymax", "web", null, -1, -2147483648));
    atlas.put("/web/CustomerServiceActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.weblib.CustomerServiceActivity", "/web/customerserviceactivity", "web", null, -1, -2147483648));
  }
}
