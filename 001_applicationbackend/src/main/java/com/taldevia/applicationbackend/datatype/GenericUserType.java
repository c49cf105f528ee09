package com.taldevia.applicationbackend.datatype;

import com.taldevia.util.Util;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.usertype.UserType;

public abstract class GenericUserType<T> implements UserType {

    private final Class<T> returnedClass;

    protected GenericUserType(Class<T> aReturnedClass) {

        super();

        returnedClass = aReturnedClass;
    }

    public final Object assemble(Serializable aCached, Object anOwner) throws HibernateException {
        return aCached;
    }

    @SuppressWarnings("unchecked")
    public final Object deepCopy(Object aValue) throws HibernateException {
        return aValue;
    }

    @SuppressWarnings("unchecked")
    public final Serializable disassemble(Object aValue) throws HibernateException {
        return (Serializable) aValue;
    }

    public final boolean equals(Object aValue1, Object aValue2) throws HibernateException {

        // --[ Evaluate equality ]--
        return Util.equalsGeneric(aValue1, aValue2);
    }

    public final int hashCode(Object aValue) throws HibernateException {
        return aValue.hashCode();
    }

    public final boolean isMutable() {
        return false;
    }

    public final Object replace(Object anOriginal, Object aTarget, Object anOwner) throws HibernateException {
        return anOriginal;
    }

    public final Class<T> returnedClass() {
        return returnedClass;
    }

    public final String getName() {
        return returnedClass.getName();
    }
}
