/*
 * Carries an int event code plus either a single payload or an array of payloads, held in separate
 * fields.
 */
package com.talvalix.helper.thirdtool.rxbus;

public class RxBusEvent {
    private int what;
    private Object object;
    private Object[] objects;

    public RxBusEvent(int what) {
        this.what = what;
    }

    public RxBusEvent(int what, Object object) {
        this.what = what;
        this.object = object;
    }

    /**
     * A call with exactly one payload picks the (int, Object) constructor and fills object, not
     * objects, so readers must use the matching getter.
     */
    public RxBusEvent(int what, Object... objects) {
        this.what = what;
        this.objects = objects;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object... object) {
        this.objects = object;
    }

    public Object[] getObjects() {
        return objects;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
