package com.taldevia.applicationbackend.model.field;

import com.taldevia.util.Util;

import java.lang.reflect.Method;

public class ExpectedMethod {

	private final String name;
	private final Class<?>[] arguments;
	private final Class<?> returnType;

	public ExpectedMethod(String aName, Class<?>[] anArguments, Class<?> aReturnType) {
		this.name = aName;
		this.arguments = anArguments;
		this.returnType = aReturnType;
	}

	public String getName() {
		return this.name;
	}

	public Class<?>[] getArguments() {
		return this.arguments;
	}

	public Class<?> getReturnType() {
		return this.returnType;
	}

	public boolean matchesInClass(Class<?> aClass) {
		Method[] aMethods = aClass.getDeclaredMethods();
		if (!Util.isEmptyOrNull(aMethods)) {
			for (Method aMethod : aMethods) {
				if (matches(aMethod)) {
					return true;
				}
			}
		}

		Class<?> aSuperClass = aClass.getSuperclass();
		if (aSuperClass != null && !aSuperClass.equals(Object.class)) {
			return matchesInClass(aSuperClass);
		}

		return false;
	}

	public boolean matches(Method aMethod) {
		if (
				getName().equals(aMethod.getName()) &&
				Util.equals(getReturnType(), aMethod.getReturnType()) &&
				Util.equals(getArguments(), aMethod.getParameterTypes())
		) {
			return true;
		}
		else {
			return false;
		}
	}
}
