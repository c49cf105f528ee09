/*
 * Describes a method by name, parameter types and return type, and tests whether a class or one of
 * its superclasses below Object declares a method with exactly that signature.
 */
package com.taldevia.applicationbackend.model.field;

import com.taldevia.util.Util;
import com.taldevia.util.collection.CollectionUtil;

import java.lang.reflect.Method;

public class ExpectedMethod {
	/************ ATTRIBUTES ************/
	private final String name;
	private final Class<?>[] arguments;
	private final Class<?> returnType;
	/************ CONTRUCTORS ************/
	public ExpectedMethod(String aName, Class<?>[] anArguments, Class<?> aReturnType) {
		super();
		this.name = aName;
		this.arguments = anArguments;
		this.returnType = aReturnType;
	}
	/************ GETTERS ************/
	public String getName() {
		return this.name;
	}
	public Class<?>[] getArguments() {
		return this.arguments;
	}
	public Class<?> getReturnType() {
		return this.returnType;
	}
	/************ BUSINESS ************/
	public boolean matchesInClass(Class<?> aClass) {
		// match methods in current class
		Method[] aMethods = aClass.getDeclaredMethods();
		// getDeclaredMethods includes non-public methods, so those can match too.
		if (!CollectionUtil.isEmptyOrNull(aMethods)) {
			for (Method aMethod : aMethods) {
				if (this.matches(aMethod)) {
					return true;
				}
			}
		}
		// match methods in parent class
		Class<?> aSuperClass = aClass.getSuperclass();
		// The search climbs superclasses only, never interfaces, and stops before Object.
		if (aSuperClass!=null  &&  !aSuperClass.equals(Object.class)) {
			return this.matchesInClass(aSuperClass);
		}
		return false;
	}
	public boolean matches(Method aMethod) {
		// Requires the same name, the same return type and the same parameter types in the same
		// order.
		if (this.getName().equals(aMethod.getName())
				&& Util.equalsGeneric(this.getReturnType(),aMethod.getReturnType())
				&& Util.equalsGenericArray(this.getArguments(),aMethod.getParameterTypes()))
		{
			return true;
		}
		return false;
	}
}
