/*
 * Copies the fragment's argument strings into its fields, one key per field. Unlike the activity
 * injector it passes no defaults, so a missing key sets the field to null. That null overwrites
 * initializers such as windowSize "3" or inputMethodBugFix "true".
 */
package com.gs.webcontainer;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class WebContainerFragment$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The cast requires a WebContainerFragment, and getArguments() must be non-null for every line
    // below.
    WebContainerFragment substitute = (WebContainerFragment)target;
    substitute.url = substitute.getArguments().getString("url");
    substitute.route = substitute.getArguments().getString("route");
    substitute.showCloseBtn = substitute.getArguments().getString("enable_close");
    substitute.showToolbar = substitute.getArguments().getString("toolbar");
    substitute.windowSize = substitute.getArguments().getString("web_size");
    substitute.auto_params = substitute.getArguments().getString("auto_params");
    substitute.container_width = substitute.getArguments().getString("container_width");
    substitute.container_height = substitute.getArguments().getString("container_height");
    substitute.matchingWhiteUrl = substitute.getArguments().getString("container_matching_url");
    substitute.urlWithExtraParams = substitute.getArguments().getString("container_url_extra_object");
    // WebContainerActivity never sends "container_input_method_ifx", so on that path this field
    // becomes null and Boolean.valueOf turns it into false.
    substitute.inputMethodBugFix = substitute.getArguments().getString("container_input_method_ifx");
  }
}
