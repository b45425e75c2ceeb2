// Stand-in: Architectury Event; of() is EventFactory.createLoop.
package dev.architectury.event;
import java.lang.reflect.*;import java.util.*;import java.util.concurrent.*;
public class Event<T>{List<T> l=new CopyOnWriteArrayList<>();T i;
public static<T> Event<T> of(T... t){var e=new Event<T>();var c=t.getClass().getComponentType();e.i=(T)Proxy.newProxyInstance(c.getClassLoader(),new Class<?>[]{c},(p,m,a)->{for(T x:e.l)try{m.invoke(x,a);}catch(InvocationTargetException q){throw q.getCause();}return null;});return e;}
public T invoker(){return i;}public void register(T t){l.add(t);}}
