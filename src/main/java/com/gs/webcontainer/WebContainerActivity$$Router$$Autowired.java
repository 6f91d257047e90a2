/*
 * Copies string extras from the launching intent of the WebContainerActivity passed as target into
 * the fields of the same names. Each field is read with Bundle.getString(key, default), where the
 * default is the field's current value. So when the intent has no extras bundle, or a key is
 * missing, the field keeps its initializer or earlier value.
 */
package com.gs.webcontainer;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class WebContainerActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any target that is not a WebContainerActivity.
    WebContainerActivity substitute = (WebContainerActivity)target;
    // With extras present but no "url" key, getString returns the passed default, so url keeps its
    // current value instead of becoming null.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.route = substitute.getIntent().getExtras() == null ? substitute.route : substitute.getIntent().getExtras().getString("route", substitute.route);
    substitute.showCloseBtn = substitute.getIntent().getExtras() == null ? substitute.showCloseBtn : substitute.getIntent().getExtras().getString("enable_close", substitute.showCloseBtn);
    substitute.showToolbar = substitute.getIntent().getExtras() == null ? substitute.showToolbar : substitute.getIntent().getExtras().getString("toolbar", substitute.showToolbar);
    // Example: extras without "web_size" leave windowSize at its initializer "3".
    substitute.windowSize = substitute.getIntent().getExtras() == null ? substitute.windowSize : substitute.getIntent().getExtras().getString("web_size", substitute.windowSize);
    substitute.auto_params = substitute.getIntent().getExtras() == null ? substitute.auto_params : substitute.getIntent().getExtras().getString("auto_params", substitute.auto_params);
    substitute.container_width = substitute.getIntent().getExtras() == null ? substitute.container_width : substitute.getIntent().getExtras().getString("container_width", substitute.container_width);
    substitute.container_height = substitute.getIntent().getExtras() == null ? substitute.container_height : substitute.getIntent().getExtras().getString("container_height", substitute.container_height);
    substitute.matchingWhiteUrl = substitute.getIntent().getExtras() == null ? substitute.matchingWhiteUrl : substitute.getIntent().getExtras().getString("container_matching_url", substitute.matchingWhiteUrl);
    // WebContainerEntrance.open never puts "container_url_extra_object", so on that launch path
    // urlWithExtraParams keeps its prior value.
    substitute.urlWithExtraParams = substitute.getIntent().getExtras() == null ? substitute.urlWithExtraParams : substitute.getIntent().getExtras().getString("container_url_extra_object", substitute.urlWithExtraParams);
  }
}
