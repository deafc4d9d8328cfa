// Stand-in for the maker's module permission requester (not served by any registry): the host app asks for the module.
package lib.app.animalcutting.permission;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public interface CuttingPermissionRequester {
    void requestCuttingPermission(BFYBaseActivity context, String postData, String permissionHint, String[] permission, CuttingPermissionListener onPermissionListener);
}
