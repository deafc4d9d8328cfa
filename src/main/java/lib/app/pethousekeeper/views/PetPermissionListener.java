/*
 * Callback with one method that a permission requester invokes once the requested permissions are
 * granted.
 */
package lib.app.pethousekeeper.views;

public interface PetPermissionListener {
    void onSuccess();
}
