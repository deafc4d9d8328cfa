// Stand-in for the maker's module permission requester (not served by any registry): the host app asks for the module.
package lib.app.lightingtools.permission;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public interface LightingPermissionRequester {
    void requestLightingPermission(BFYBaseActivity context, String postData, String permissionHint, String[] permission, LightingPermissionListener onPermissionListener);
}
