// Stand-in for the IronSource mediation SDK's IronSourceError.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {

    public IronSourceError(int code, String message) {
    }
}
