/*
 * Stand-in for the Play Games services' AnnotatedData (Play Games is not served here). The
 * in-memory stand-in service always answers fresh data.
 */
package com.google.android.gms.games;

public class AnnotatedData<T>
{
    private final T data;

    AnnotatedData(T data)
    {
        this.data = data;
    }

    public T get()
    {
        return data;
    }

    public boolean isStale()
    {
        return false;
    }
}
