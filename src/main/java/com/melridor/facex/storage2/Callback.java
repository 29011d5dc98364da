package com.melridor.facex.storage2;

public abstract class Callback {
    /**
     * Called with the result of the operation.
     *
     * @param result the result object
     */
    public abstract void onSuccess(Object result);

    /**
     * Called when the operation fails.
     *
     * @param error the exception that occurred
     */
    public abstract void onError(Exception error);

    /**
     * Hands the result on to onSuccess.
     */
    public void onResult(Object result) {
        onSuccess(result);
    }
}
