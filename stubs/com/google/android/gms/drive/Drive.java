/*
 * Stand-in for the Drive services' scope constant (not served here).
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Scope;

public final class Drive
{
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");
}
