/*
 * Copies the "ticket" string from a LoginQRConfirmFragment's arguments into its ticket field
 * during Router injection; the target must be that fragment and have non-null arguments.
 */
package com.gs.android.qrcodeloginlib;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class LoginQRConfirmFragment$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    LoginQRConfirmFragment substitute = (LoginQRConfirmFragment)target;
    substitute.ticket = substitute.getArguments().getString("ticket");
  }
}
