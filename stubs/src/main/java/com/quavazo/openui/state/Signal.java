// Stand-in: openui UI library's Signal.
package com.quavazo.openui.state;
import java.util.function.Consumer;
public final class Signal<T>{
private T v;private Consumer<T>l=x->{};public Signal(T v){this.v=v;}
public T get(){return v;}public void set(T v){this.v=v;l.accept(v);}public Signal<T>subscribe(Consumer<T>c){l=l.andThen(c);return this;}
}
