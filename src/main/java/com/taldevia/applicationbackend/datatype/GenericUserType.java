package com.taldevia.applicationbackend.datatype;

import com.taldevia.util.Util;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.usertype.UserType;

/**
 * Base for single-valued immutable types: copying, caching and merging are final and hand back the
 * same object, and isMutable reports false, so every T must be immutable. disassemble casts to
 * Serializable, so a T that is not Serializable fails with ClassCastException when cached.
 * hashCode uses the value's own hashCode, so it must agree with whatever Util.equals treats as
 * equal. Subclasses supply only the column types and the reading and writing of values.
 */
public abstract class GenericUserType<T> implements UserType {
  /**
   * Reported to Hibernate as the class nullSafeGet returns, and also used as the type name.
   */
  private final Class<T> returnedClass;

  protected GenericUserType(Class<T> aReturnedClass) {
    super();

    this.returnedClass = aReturnedClass;
  }

  /**
   * Reconstruct an object from the cacheable representation. At the very
   * least this method should perform a deep copy if the type is mutable. (optional
   * operation)
   *
   * @param aCached object to be assembled
   * @param anOwner the owner of the cached object
   * @return a reconstructed object from the cachable representation
   * @throws org.hibernate.HibernateException
   *
   */
  public final Object assemble(Serializable aCached, Object anOwner) throws HibernateException {
    // Method is final, and thus can not be overriden. So we don't have
    // to deep copy, because this can / should only be used for immutable types
    return aCached;
  }

  /**
   * Return a deep copy of the persistent state, stopping at entities and at collections. It is not necessary to copy
   * immutable objects, or null values, in which case it is safe to simply return the argument.
   *
   * @param aValue the object to be cloned, which may be null
   * @return object a copy
   * @throws org.hibernate.HibernateException
   */
  public final Object deepCopy(Object aValue) throws HibernateException {
    // Method is final, and thus can not be overriden. So we don't have
    // to deep copy, because this can / should only be used for immutable types
    return aValue;
  }

  /**
   * Transform the object into its cacheable representation. At the very least this method should perform a deep copy if
   * the type is mutable. That may not be enough for some implementations, however; for example, associations must be
   * cached as identifier values. (optional operation)
   *
   * @param aValue the object to be cached
   * @return a cachable representation of the object
   * @throws org.hibernate.HibernateException
   */
  public final Serializable disassemble(Object aValue) throws HibernateException {
    // Method is final, and thus can not be overriden. So no deep copy necessary
    return (Serializable) aValue;
  }

  /**
   * Compare two instances of the class mapped by this type for persistent "equality"; equality of data.
   *
   * @param aValue1
   * @param aValue2
   * @return boolean
   * @throws org.hibernate.HibernateException
   */
  public final boolean equals(Object aValue1, Object aValue2) throws HibernateException {
    // Method is final, and thus can not be overriden as we expect it to be

    return Util.equals(aValue1, aValue2);
  }

  /**
   * Get a hash code, consistent with persistence "equality". This method is optional
   *
   * @param aValue the object to hash
   * @return int the hash code
   * @throws org.hibernate.HibernateException
   */
  public final int hashCode(Object aValue) throws HibernateException {
    // Method is final, and thus can not be overriden as we expect it to be

    return aValue.hashCode();
  }

  /**
   * Are object representing persistent state immutable?
   *
   * @return true if mutable
   */
  public final boolean isMutable() {
    // Method is final, and thus can not be overriden as we expect it to be

    return false;
  }

  /**
   * During merge, replace the existing (target) value in the entity we are merging to with a new (original) value from
   * the detached entity we are merging. For immutable objects, or null values, it is safe to simply return the first
   * parameter. For mutable objects, it is safe to return a copy of the first parameter. However, since composite user
   * types often define component values, it might make sense to recursively replace component values in the target
   * object. (optional)
   *
   * @param anOriginal the value from the detached entity being merged
   * @param aTarget the value in the managed entity
   * @param anOwner the owner of the merged entity
   * @return the value to be merged
   * @throws org.hibernate.HibernateException
   */
  public final Object replace(Object anOriginal, Object aTarget, Object anOwner) throws HibernateException {
    // Method is final, and thus can not be overriden as we expect it to be

    return anOriginal;
  }

  /**
   * The class returned by <tt>nullSafeGet()</tt>.
   *
   * @return Class
   */
  public final Class<T> returnedClass() {
    return returnedClass;
  }

  public final String getName() {
    // The fully qualified class name, so ByteArrayUserType reports
    // "com.taldevia.datatype.bytearray.ByteArray".
    return returnedClass.getName();
  }
}
