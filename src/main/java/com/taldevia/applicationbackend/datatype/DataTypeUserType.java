/*
 * Adds one converter per instance to the immutable generic user type; each subclass builds it, and
 * getConverter returns it.
 */
package com.taldevia.applicationbackend.datatype;

import com.taldevia.datatype.util.converter.DataTypeConverter;

public abstract class DataTypeUserType<T> extends GenericUserType<T> {
  /**
   * This runs before a subclass constructor body or its field initializers, so createConverter
   * must not rely on subclass fields.
   */
  private final DataTypeConverter<T> converter = createConverter();

  protected DataTypeUserType(Class<T> aReturnedClass) {
    super(aReturnedClass);
  }

  protected abstract DataTypeConverter<T> createConverter();

  public DataTypeConverter<T> getConverter() {
    return this.converter;
  }
}
