// Stand-in for the maker's base library event subscriber: onChange receives what is posted under the tag it is registered with.
package com.uc108.mobile.basecontent.eventbus;

public abstract class Subscriber<T> {
    public abstract void onChange(T t);
}
