package com.velrania.medicalsupplies.permissionutils;

/**
 * Asked before a permission the user has refused once is requested again. Implementors override
 * one of the three names; each default hands on to the next, and the last one goes ahead.
 */
public abstract class PermissionListener {

    public void onRationale(PermissionResponder responder) {
        // A listener that overrides none of the three just requests. Overriding an earlier name
        // stops the chain there.
        onPermission(responder);
    }

    public void onPermission(PermissionResponder responder) {
        onAskAgain(responder);
    }

    public void onAskAgain(PermissionResponder responder) {
        responder.respond(true);
    }

    /**
     * The answer: true requests the permission, false reports it refused.
     */
    public abstract static class PermissionResponder {
        public abstract void respond(boolean ask);

        /**
         * Another name for respond.
         */
        public void result(boolean ask) {
            respond(ask);
        }
    }
}
