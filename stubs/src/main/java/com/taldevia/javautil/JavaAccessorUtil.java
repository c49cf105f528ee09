// Stand-in for the maker's library com.taldevia.javautil (no registry serves it): only the members this program calls.
package com.taldevia.javautil;

import com.taldevia.util.property.PropertyUtil;

import java.lang.reflect.Method;

public class JavaAccessorUtil {

	public static Method findFieldGetterMethod(final String aFieldName, final Class<?> aClass) throws Exception {
		return aClass.getMethod("get" + PropertyUtil.buildClassFieldName(aFieldName));
	}

	/**
	 * The setter of the field, whose parameter takes a value of the given type
	 */
	public static Method findFieldSetterMethod(final String aFieldName, final Class<?> aClass, final Class<?> aType) throws Exception {
		final String aSetterName = "set" + PropertyUtil.buildClassFieldName(aFieldName);
		for (Method aMethod : aClass.getMethods()) {
			if (aMethod.getName().equals(aSetterName) && aMethod.getParameterCount() == 1 && aMethod.getParameterTypes()[0].isAssignableFrom(aType)) {
				return aMethod;
			}
		}
		throw new NoSuchMethodException(aClass.getName() + "." + aSetterName + "(" + aType.getName() + ")");
	}
}
