/*
 * Answer of PermissionManager: the granted permissions comma-joined, or a refused one.
 */
package com.sylarix.module.util;

public interface PermissionCallBack {

    void onSuccess(String authorizedPermission);

    void onfail(String noAuthorizedPermission);
}
