package com.zenlenix.reflect;

import com.google.gson.internal.GsonTypes;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Type literal capturing a generic type; equality and hash follow the stored type, so two tokens
 * for the same canonical type are equal.
 */
public class TypeToken<T>
{
	    final Type type;
	    final Class<? super T> rawClass;
	    final int hash;

	    /**
	     * Constructs a new type literal. Derives represented class from type
	     * parameter of the subclass.
	     */
	    @SuppressWarnings("unchecked")
	    protected TypeToken() {
	        // Only works for an anonymous or concrete subclass that fixes T; a raw subclass throws
	        // in superTypeArgument.
	        this.type = superTypeArgument(getClass());
	        this.rawClass = (Class<? super T>) GsonTypes.getRawType(type);
	        this.hash = type.hashCode();
	    }

	    /**
	     * Constructs a type literal manually.
	     */
	    @SuppressWarnings("unchecked")
	    TypeToken(Type type) {
	        // The type is canonicalized before the raw class and hash are taken, so both reflect
	        // the canonical form.
	        this.type = GsonTypes.canonicalize(Objects.requireNonNull(type));
	        this.rawClass = (Class<? super T>) GsonTypes.getRawType(this.type);
	        this.hash = this.type.hashCode();
	    }

	    /**
	     * Returns the type from super class's type parameter in canonical form.
	     */
	    static Type superTypeArgument(Class<?> clazz) {
	        // A superclass that comes back as a plain Class means TypeToken was extended without a
	        // type argument, so there is nothing to read.
	        Type type = clazz.getGenericSuperclass();
	        if (type instanceof Class) {
	            throw new RuntimeException("Missing type parameter.");
	        }
	        // Only the first type argument is read, because TypeToken has a single parameter.
	        return GsonTypes.canonicalize(
	                ((ParameterizedType) type).getActualTypeArguments()[0]);
	    }

	    /** Returns the raw (non-generic) type for this type. */
	    public final Class<? super T> getRawType() {
	        return rawClass;
	    }

	    /**
	     * Gets underlying {@code Type} instance.
	     */
	    public final Type getType() {
	        return type;
	    }

	    /**
	     * The hash is computed once at construction from the canonical type, which keeps it
	     * consistent with equals.
	     */
	    @Override public final int hashCode() {
	        return this.hash;
	    }

	    @Override public final boolean equals(Object o) {
	        return o instanceof TypeToken<?>
	                && GsonTypes.equals(type, ((TypeToken<?>) o).type);
	    }

	    @Override public final String toString() {
	        return GsonTypes.typeToString(type);
	    }

	    /** Returns an instance for {@code type}. */
	    public static TypeToken<?> of(Type type) {
	        return new TypeToken<Object>(type);
	    }

	    /** Returns an instance for {@code type}. */
	    public static <T> TypeToken<T> get(Class<T> type) {
	        return new TypeToken<T>(type);
	    }

}
