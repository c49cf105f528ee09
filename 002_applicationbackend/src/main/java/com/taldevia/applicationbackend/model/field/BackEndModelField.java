package com.taldevia.applicationbackend.model.field;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.domain.BackendEntityUtil;
import com.taldevia.applicationbackend.model.BackEndModel;
import com.taldevia.applicationbackend.model.entity.BackEndModelEntity;
import com.taldevia.applicationmodel.model.field.ModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.enums.ModelFieldEnum;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;
import com.taldevia.datatype.util.checker.EnumChecker;
import com.taldevia.datatype.util.checker.IntegerChecker;
import com.taldevia.datatype.util.checker.IntegerCollectionChecker;
import com.taldevia.datatype.util.checker.TextChecker;
import com.taldevia.datatype.util.converter.EnumConverter;
import com.taldevia.datatype.util.converter.IntegerCollectionConverter;
import com.taldevia.datatype.util.converter.IntegerConverter;
import com.taldevia.datatype.util.converter.TextConverter;
import com.taldevia.javautil.property.PropertyUtil;
import com.taldevia.util.Util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BackEndModelField {

	private final BackEndModelEntity entity;
	private final ModelField field;
	private final ArrayList<ExpectedMethod> domainExpectedMethods = new ArrayList<ExpectedMethod>();
	private final ArrayList<ExpectedMethod> serviceExpectedMethods = new ArrayList<ExpectedMethod>();
	private final ArrayList<ExpectedMethod> controllerExpectedMethods = new ArrayList<ExpectedMethod>();
	private final Class<?> returnType;
	private final Method getterMethod;
	private final Method setterMethod;

	public BackEndModelField(BackEndModelEntity anEntity, ModelField aField) throws Exception {
		this.entity = anEntity;
		this.field = aField;
		this.getterMethod = PropertyUtil.findFieldGetterMethod(getField().getName(), getEntity().getDomainClass());
		this.returnType = this.getterMethod.getReturnType();
		this.setterMethod = PropertyUtil.findFieldSetterMethod(getField().getName(), getEntity().getDomainClass(), this.returnType);
	}

	public BackEndModelEntity getEntity() {
		return entity;
	}

	public ModelField getField() {
		return field;
	}

	public void addDomainExpectedMethod(String aName, Class<?>[] anArguments, Class<?> aReturnType) {
		ExpectedMethod aMethod = new ExpectedMethod(aName, anArguments, aReturnType);
		this.domainExpectedMethods.add(aMethod);
	}

	public void addServiceExpectedMethod(String aName, Class<?>[] anArguments, Class<?> aReturnType) {
		ExpectedMethod aMethod = new ExpectedMethod(aName, anArguments, aReturnType);
		this.serviceExpectedMethods.add(aMethod);
	}

	public void addControllerExpectedMethod(String aName, Class<?>[] anArguments, Class<?> aReturnType) {
		ExpectedMethod aMethod = new ExpectedMethod(aName, anArguments, aReturnType);
		this.controllerExpectedMethods.add(aMethod);
	}

	public void checkDomain() throws Exception {
		for (ExpectedMethod aMethod : this.domainExpectedMethods) {
			if (!aMethod.matchesInClass(getEntity().getDomainClass()))
			{
				throw new Exception("Missing domain method in class(" + getEntity().getDomainClass().getName() + "): "+ aMethod.toString());
			}
		}
	}

	public void checkService() throws Exception {
		for (ExpectedMethod aMethod : this.serviceExpectedMethods) {
			if (!aMethod.matchesInClass(getEntity().getServiceClass()))
			{
				throw new Exception("Missing service method in class(" + getEntity().getServiceClass().getName() + "): "+ aMethod.toString());
			}
		}
	}

	public void checkController() throws Exception {
		for (ExpectedMethod aMethod : this.controllerExpectedMethods) {
			if (!aMethod.matchesInClass(getEntity().getControllerClass()))
			{
				throw new Exception("Missing controller method in class(" + getEntity().getControllerClass().getName() + "): "+ aMethod.toString());
			}
		}
	}

	protected Method getGetterMethod() {
		return this.getterMethod;
	}

	protected final Method getSetterMethod() {
		return this.setterMethod;
	}

	public final Object getValue(BackendEntity anEntity) throws Exception {
		return getGetterMethod().invoke(anEntity);
	}

	public final void setValue(BackendEntity anEntity, Object aValue) throws Exception {
		getSetterMethod().invoke(anEntity, aValue);
	}

	public final void importFromJSON(BackendEntity anEntity, JsonNode aNode) throws Exception {
		setValue(anEntity, importFromJSON(aNode));
	}

	public final Object importFromJSON(JsonNode aNode) throws Exception {
		if (ModelFieldChecker.isFieldEnum(getField())) {
			ModelFieldEnum aFieldEnum = (ModelFieldEnum)getField();
			return new EnumConverter(aFieldEnum.getSource()).parseFromJackson(aNode);
		}
		else if (ModelFieldChecker.isFieldRelation(getField())) {
			ModelFieldRelation aFieldRelation = (ModelFieldRelation)getField();
			if (ModelFieldChecker.isFieldForeign(getField())) {
				BackendEntity aForeignObject = BackEndModel.getInstance().getEntity(aFieldRelation.getDestinationEntity().getName()).createDomainInstance();
				aForeignObject.setId(IntegerConverter.getInstance().parseFromJackson(aNode));
				return aForeignObject;
			}
			else if (ModelFieldChecker.isFieldParent(getField())) {
				BackendEntity aParentObject = BackEndModel.getInstance().getEntity(aFieldRelation.getDestinationEntity().getName()).createDomainInstance();
				aParentObject.setId(IntegerConverter.getInstance().parseFromJackson(aNode));
				return aParentObject;
			}
			else if (ModelFieldChecker.isFieldChildMultiple(getField())) {
				Set<BackendEntity> aChildList = new HashSet<BackendEntity>();
				for (JsonNode aChildNode : (ArrayNode)aNode) {
					BackendEntity aChildObject = BackEndModel.getInstance().getEntity(aFieldRelation.getDestinationEntity().getName()).createDomainInstance();
					aChildObject.setId(IntegerConverter.getInstance().parseFromJackson(aChildNode));
					aChildList.add(aChildObject);
				}
				return aChildList;
			}
			else if (ModelFieldChecker.isFieldChildSingle(getField())) {
				BackendEntity aChildObject = BackEndModel.getInstance().getEntity(aFieldRelation.getDestinationEntity().getName()).createDomainInstance();
				aChildObject.setId(IntegerConverter.getInstance().parseFromJackson(aNode));
				return aChildObject;
			}
		}
		else if (ModelFieldChecker.isFieldTyped(getField())) {
			ModelFieldTyped aFieldTyped = (ModelFieldTyped)getField();
			return aFieldTyped.getType().getConverter().parseFromJackson(aNode);
		}
		throw new Exception("Unhandled field type(" + getField().getFullName() + ")");
	}

	public final void exportToJSON(BackendEntity anEntity, JsonGenerator aGenerator) throws Exception {
		if (ModelFieldChecker.isFieldEnum(getField())) {
			ModelFieldEnum aFieldEnum = (ModelFieldEnum)getField();
			Enum<?> aFieldValue = (Enum<?>)getValue(anEntity);
			if (aFieldValue != null){
				new EnumConverter(aFieldEnum.getSource()).formatAsJackson(aGenerator, getField().getName().toLowerCase(), aFieldValue);
			}
		}
		else if (ModelFieldChecker.isFieldRelation(getField())) {
			if (ModelFieldChecker.isFieldForeign(getField())) {
				BackendEntity aForeignObject = (BackendEntity)getValue(anEntity); 
				if (aForeignObject != null) {
					IntegerConverter.getInstance().formatAsJackson(aGenerator, getField().getName().toLowerCase(), aForeignObject.getId());
				}
			}
			else if (ModelFieldChecker.isFieldParent(getField())) {
				BackendEntity aParentObject = (BackendEntity)getValue(anEntity);
				if (aParentObject != null) {
					IntegerConverter.getInstance().formatAsJackson(aGenerator, getField().getName().toLowerCase(), aParentObject.getId());
				}
			}
			else if (ModelFieldChecker.isFieldChildMultiple(getField())) {
				Set<BackendEntity> aChildObjects = (Set<BackendEntity>)getValue(anEntity); 
				if (!Util.isEmptyOrNullCollection(aChildObjects)) {
					aGenerator.writeArrayFieldStart(getField().getName().toLowerCase());
					for (BackendEntity aChildObject : aChildObjects) {
						aGenerator.writeNumber(aChildObject.getId());
					}
					aGenerator.writeEndArray();
				}
			}
			else if (ModelFieldChecker.isFieldChildSingle(getField())) {
				BackendEntity aChildObject = (BackendEntity)getValue(anEntity);
				if (aChildObject != null) {
					IntegerConverter.getInstance().formatAsJackson(aGenerator, getField().getName().toLowerCase(), aChildObject.getId());
				}
			}
		}
		else if (ModelFieldChecker.isFieldTyped(getField())) {
			ModelFieldTyped aFieldTyped = (ModelFieldTyped)getField();
			Object aFieldValue = getValue(anEntity);
			if (aFieldValue != null) {
				aFieldTyped.getType().getConverter().genericFormatAsJackson(aGenerator, getField().getName().toLowerCase(), aFieldValue);
			}
		}
		else {
			throw new Exception("Unhandled field type(" + getField().getFullName() + ")");
		}
	}

	public final void exportToString(BackendEntity anEntity, StringBuilder buffer) throws Exception {
		buffer.append(getField().getName().toLowerCase());

		buffer.append("(");
		if (ModelFieldChecker.isFieldEnum(getField())) {
			ModelFieldEnum aFieldEnum = (ModelFieldEnum)getField();
			Enum<?> aFieldValue = (Enum<?>)getValue(anEntity);
			if (aFieldValue != null){
				buffer.append(new EnumConverter(aFieldEnum.getSource()).formatAsString(aFieldValue));
			}
		}
		else if (ModelFieldChecker.isFieldRelation(getField())) {
			if (ModelFieldChecker.isFieldForeign(getField())) {
				BackendEntity aForeignObject = (BackendEntity)getValue(anEntity); 
				if (aForeignObject != null) {
					buffer.append(IntegerConverter.getInstance().formatAsString(aForeignObject.getId()));
				}
			}
			else if (ModelFieldChecker.isFieldParent(getField())) {
				BackendEntity aParentObject = (BackendEntity)getValue(anEntity);
				if (aParentObject != null) {
					buffer.append(IntegerConverter.getInstance().formatAsString(aParentObject.getId()));
				}
			}
			else if (ModelFieldChecker.isFieldChildMultiple(getField())) {
				Set<BackendEntity> aChildObjects = (Set<BackendEntity>)getValue(anEntity); 
				if (!Util.isEmptyOrNullCollection(aChildObjects)) {
					List<BackendEntity> aChildList = new ArrayList<BackendEntity>(aChildObjects);
					for (int i = 0; i < aChildList.size(); i++) {
						BackendEntity aChildObject = aChildList.get(i);
						buffer.append(IntegerConverter.getInstance().formatAsString(aChildObject.getId()));
						
						if (i < aChildObjects.size() - 1){
							buffer.append(',');
						}
					}
				}
			}
			else if (ModelFieldChecker.isFieldChildSingle(getField())) {
				BackendEntity aChildObject = (BackendEntity)getValue(anEntity);
				if (aChildObject != null) {
					buffer.append(IntegerConverter.getInstance().formatAsString(aChildObject.getId()));
				}
			}
		}
		else if (ModelFieldChecker.isFieldTyped(getField())) {
			ModelFieldTyped aFieldTyped = (ModelFieldTyped)getField();
			Object aFieldValue = getValue(anEntity);
			if (aFieldValue != null) {
				buffer.append(aFieldTyped.getType().getConverter().genericFormatAsString(aFieldValue));
			}
		}
		else {
			throw new Exception("Unhandled field type(" + getField().getFullName() + ")");
		}
		buffer.append(")");
	}

	public final boolean equals(BackendEntity anEntity1, BackendEntity anEntity2) throws Exception {
		if (ModelFieldChecker.isFieldEnum(getField())) {
			ModelFieldEnum aFieldEnum = (ModelFieldEnum)getField();
			return new EnumChecker(aFieldEnum.getSource()).genericEquals(getValue(anEntity1), getValue(anEntity2));
		}
		else if (ModelFieldChecker.isFieldRelation(getField())) {
			if (ModelFieldChecker.isFieldForeign(getField())) {
				return IntegerChecker.getInstance().isEquals(BackendEntityUtil.getEntityId((BackendEntity)getValue(anEntity1)), BackendEntityUtil.getEntityId((BackendEntity)getValue(anEntity2)));
			}
			else if (ModelFieldChecker.isFieldParent(getField())) {
				return IntegerChecker.getInstance().isEquals(BackendEntityUtil.getEntityId((BackendEntity)getValue(anEntity1)), BackendEntityUtil.getEntityId((BackendEntity)getValue(anEntity2)));
			}
			else if (ModelFieldChecker.isFieldChildMultiple(getField())) {
				return IntegerCollectionChecker.getInstance().isEquals(BackendEntityUtil.getEntityIds((Collection<?>)getValue(anEntity1)), BackendEntityUtil.getEntityIds((Collection<?>)getValue(anEntity2)));
			}
			else if (ModelFieldChecker.isFieldChildSingle(getField())) {
				return IntegerChecker.getInstance().isEquals(BackendEntityUtil.getEntityId((BackendEntity)getValue(anEntity1)), BackendEntityUtil.getEntityId((BackendEntity)getValue(anEntity2)));
			}
		}
		else if (ModelFieldChecker.isFieldTyped(getField())) {
			ModelFieldTyped aFieldTyped = (ModelFieldTyped)getField();
			return aFieldTyped.getType().getChecker().genericEquals(getValue(anEntity1), getValue(anEntity2));
		}
		throw new Exception("Unhandled field type(" + getField().getFullName() + ")");
	}

	public Comparator<BackendEntity> getInvertedComparator() {
		return new Comparator<BackendEntity>() {
			public int compare(BackendEntity anEntity1, BackendEntity anEntity2) {
				try {
					return -BackEndModelField.this.compare(anEntity1, anEntity2);
				}
				catch (Exception e) {
					e.printStackTrace();
					return 0;
				}
			}
		};
	}

	public Comparator<BackendEntity> getComparator() {
		return new Comparator<BackendEntity>() {
			public int compare(BackendEntity anEntity1, BackendEntity anEntity2) {
				try {
					return BackEndModelField.this.compare(anEntity1, anEntity2);
				}
				catch (Exception e) {
					e.printStackTrace();
					return 0;
				}
			}
		};
	}

	public int compare(BackendEntity anEntity1, BackendEntity anEntity2) throws Exception {
		if (ModelFieldChecker.isFieldEnum(getField())) {
			return TextChecker.getInstance().genericCompare(getValue(anEntity1), getValue(anEntity2));
		}
		else if (ModelFieldChecker.isFieldRelation(getField())) {
			if (ModelFieldChecker.isFieldForeign(getField())) {
				return IntegerChecker.getInstance().compare(BackendEntityUtil.getEntityId((BackendEntity)getValue(anEntity1)), BackendEntityUtil.getEntityId((BackendEntity)getValue(anEntity2)));
			}
			else if (ModelFieldChecker.isFieldParent(getField())) {
				return IntegerChecker.getInstance().compare(BackendEntityUtil.getEntityId((BackendEntity)getValue(anEntity1)), BackendEntityUtil.getEntityId((BackendEntity)getValue(anEntity2)));
			}
			else if (ModelFieldChecker.isFieldChildMultiple(getField())) {
				return IntegerCollectionChecker.getInstance().compare(BackendEntityUtil.getEntityIds((Collection<?>)getValue(anEntity1)), BackendEntityUtil.getEntityIds((Collection<?>)getValue(anEntity2)));
			}
			else if (ModelFieldChecker.isFieldChildSingle(getField())) {
				return IntegerChecker.getInstance().compare(BackendEntityUtil.getEntityId((BackendEntity)getValue(anEntity1)), BackendEntityUtil.getEntityId((BackendEntity)getValue(anEntity2)));
			}
		}
		else if (ModelFieldChecker.isFieldTyped(getField())) {
			ModelFieldTyped aFieldTyped = (ModelFieldTyped)getField();
			return aFieldTyped.getType().getChecker().genericCompare(getValue(anEntity1), getValue(anEntity2));
		}
		throw new Exception("Unhandled field type(" + getField().getFullName() + ")");
	}

	public int hashCode(BackendEntity anEntity) throws Exception {
		if (ModelFieldChecker.isFieldEnum(getField())) {
			return TextConverter.getInstance().genericHashCode(getValue(anEntity));
		}
		else if (ModelFieldChecker.isFieldRelation(getField())) {
			if (ModelFieldChecker.isFieldForeign(getField())) {
				return IntegerConverter.getInstance().hashCode(BackendEntityUtil.getEntityId((BackendEntity)getValue(anEntity)));
			}
			else if (ModelFieldChecker.isFieldParent(getField())) {
				return IntegerConverter.getInstance().hashCode(BackendEntityUtil.getEntityId((BackendEntity)getValue(anEntity)));
			}
			else if (ModelFieldChecker.isFieldChildMultiple(getField())) {
				return IntegerCollectionConverter.getInstance().hashCode(BackendEntityUtil.getEntityIds((Collection<?>)getValue(anEntity)));
			}
			else if (ModelFieldChecker.isFieldChildSingle(getField())) {
				return IntegerConverter.getInstance().hashCode(BackendEntityUtil.getEntityId((BackendEntity)getValue(anEntity)));
			}
		}
		else if (ModelFieldChecker.isFieldTyped(getField())) {
			ModelFieldTyped aFieldTyped = (ModelFieldTyped)getField();
			return aFieldTyped.getType().getConverter().genericHashCode(getValue(anEntity));
		}
		throw new Exception("Unhandled field type(" + getField().getFullName() + ")");
	}

}
