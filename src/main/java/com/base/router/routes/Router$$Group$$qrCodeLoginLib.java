/*
 * Registers the QR-code login group: one activity, two fragments and one provider, reached through
 * the qrCodeLoginLib key in Router$$Root$$qrCodeLoginLib.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$qrCodeLoginLib implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = getClass().getClassLoader();
    atlas.put("/qrCodeLoginLib/LoginQRCodeMiniActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.qrcodeloginlib.LoginQRCodeMiniActivity", "/qrcodeloginlib/loginqrcodeminiactivity", "qrcodeloginlib", null, -1, -2147483648));
    // Only the confirm fragment declares a parameter, ticket; the other entries pass a null map.
    atlas.put("/qrCodeLoginLib/LoginQRConfirmFragment", RouteMeta.build(classLoader, RouteType.FRAGMENT, "com.gs.android.qrcodeloginlib.LoginQRConfirmFragment", "/qrcodeloginlib/loginqrconfirmfragment", "qrcodeloginlib", new HashMap<String, Integer>(){{put("ticket", 8); }}, -1, -2147483648));
    atlas.put("/qrCodeLoginLib/LoginQRRetryFragment", RouteMeta.build(classLoader, RouteType.FRAGMENT, "com.gs.android.qrcodeloginlib.LoginQRRetryFragment", "/qrcodeloginlib/loginqrretryfragment", "qrcodeloginlib", null, -1, -2147483648));
    // Its key equals the path that Router$$Providers$$qrCodeLoginLib records for
    // ILoginQRScanService, so both entries name the same implementation class.
    atlas.put("/qrCodeLoginLib/LoginQRScanServiceImpl", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.gs.android.qrcodeloginlib.LoginQRScanServiceImpl", "/qrcodeloginlib/loginqrscanserviceimpl", "qrcodeloginlib", null, -1, -2147483648));
  }
}
