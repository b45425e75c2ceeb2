// Stand-in: Architectury RegistrySupplier.
package dev.architectury.registry.registries;
public class RegistrySupplier<T> implements java.util.function.Supplier<T>{T v;public T get(){return java.util.Objects.requireNonNull(v,"not registered yet");}}
