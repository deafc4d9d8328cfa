package lib.app.pethousekeeper.views;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * Handed in by the host app: asks for the permissions and calls the listener once they are granted.
 */
public interface PetPermissionRequester {
    void requestPetPermission(BFYBaseActivity context, String postData, String permissionHint, String[] permission, PetPermissionListener onPermissionListener);
}
