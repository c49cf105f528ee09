/*
 * Binds one model field to the getter and setter of its entity's domain class, both resolved by
 * reflection in the constructor, and uses them to read, write, serialize, print, compare and hash
 * that field on entity instances. Each operation picks its behaviour by field kind in the same
 * order: enum, then relation (foreign, parent, child-multiple, child-single), then typed, and
 * throws when the field is none of enum, relation or typed. Relation values are reduced to entity
 * ids throughout, so JSON, strings, equality, ordering and hashes depend only on ids. Separately,
 * expected method signatures can be registered per layer and later verified against the entity's
 * domain, service and controller classes.
 */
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
import com.taldevia.javautil.JavaAccessorUtil;
import com.taldevia.util.Util;
import com.taldevia.util.collection.CollectionUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

public class BackEndModelField {
	/**
	 * Used only by the two comparators, to log the exceptions they swallow.
	 */
	private static final Logger logger = Util.getLogger(BackEndModelField.class);
	private final BackEndModelEntity entity;
	private final ModelField field;
	/**
	 * Filled by addDomainExpectedMethod and read only by checkDomain; kept in registration order,
	 * and duplicates are allowed.
	 */
	private final ArrayList<ExpectedMethod> domainExpectedMethods = new ArrayList<ExpectedMethod>();
	/**
	 * Filled by addServiceExpectedMethod and read only by checkService.
	 */
	private final ArrayList<ExpectedMethod> serviceExpectedMethods = new ArrayList<ExpectedMethod>();
	/**
	 * Filled by addControllerExpectedMethod and read only by checkController.
	 */
	private final ArrayList<ExpectedMethod> controllerExpectedMethods = new ArrayList<ExpectedMethod>();
	/**
	 * The getter's return type, which also serves as the parameter type used to select the setter.
	 */
	private final Class<?> returnType;
	private final Method getterMethod;
	private final Method setterMethod;
	/************ CONTRUCTORS ************/
	public BackEndModelField(BackEndModelEntity anEntity, ModelField aField) throws Exception {
		super();
		this.entity = anEntity;
		this.field = aField;
		// The getter must be resolved first because its return type, stored on the next line, is
		// the argument type used to pick the setter below.
		this.getterMethod = JavaAccessorUtil.findFieldGetterMethod(this.getField().getName(), this.getEntity().getDomainClass());
		this.returnType = this.getterMethod.getReturnType();
		this.setterMethod = JavaAccessorUtil.findFieldSetterMethod(this.getField().getName(), this.getEntity().getDomainClass(), this.returnType);
	}
	/************ GETTERS ************/
	public BackEndModelEntity getEntity() {
		return this.entity;
	}
	public ModelField getField() {
		return this.field;
	}
	/************ BUSINESS ************/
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
	/**
	 * Verifies each registered domain signature against the domain class and its superclasses up
	 * to Object, throwing on the first one not found with the class name in the message; an empty
	 * list passes.
	 */
	public void checkDomain() throws Exception {
		for (ExpectedMethod aMethod : this.domainExpectedMethods) {
			if (!aMethod.matchesInClass(this.getEntity().getDomainClass())) {
				throw new Exception(new StringBuilder("Missing domain method in class(")
						.append(this.getEntity().getDomainClass().getName()).append("): ")
						.append(aMethod.toString()).toString());
			}
		}
	}
	/**
	 * Same check as checkDomain, applied to the service class with the service list.
	 */
	public void checkService() throws Exception {
		for (ExpectedMethod aMethod : this.serviceExpectedMethods) {
			if (!aMethod.matchesInClass(this.getEntity().getServiceClass())) {
				throw new Exception(new StringBuilder("Missing service method in class(")
						.append(this.getEntity().getServiceClass().getName()).append("): ")
						.append(aMethod.toString()).toString());
			}
		}
	}
	/**
	 * Same check as checkDomain, applied to the controller class with the controller list.
	 */
	public void checkController() throws Exception {
		for (ExpectedMethod aMethod : this.controllerExpectedMethods) {
			if (!aMethod.matchesInClass(this.getEntity().getControllerClass())) {
				throw new Exception(new StringBuilder("Missing controller method in class(")
						.append(this.getEntity().getControllerClass().getName()).append("): ")
						.append(aMethod.toString()).toString());
			}
		}
	}
	protected Method getGetterMethod() {
		return this.getterMethod;
	}
	protected final Method getSetterMethod() {
		return this.setterMethod;
	}
	/**
	 * Reflective call of the getter resolved at construction; any exception from Method.invoke
	 * propagates to the caller.
	 */
	public final Object getValue(BackendEntity anEntity) throws Exception {
		return this.getGetterMethod().invoke(anEntity);
	}
	/**
	 * The value must match the getter's return type, since that type selected this setter.
	 */
	public final void setValue(BackendEntity anEntity, Object aValue) throws Exception {
		this.getSetterMethod().invoke(anEntity, aValue);
	}
	/**
	 * Parses the node with the single-argument overload, then writes the result through the
	 * setter.
	 */
	public final void importFromJSON(BackendEntity anEntity, JsonNode aNode) throws Exception {
		this.setValue(anEntity, this.importFromJSON(aNode));
	}
	/**
	 * Relation kinds never load the referenced entity: a fresh destination domain instance is
	 * created through the BackEndModel singleton, looked up by the destination entity's name, and
	 * only its id is set. For example, a foreign field whose node holds 42 yields a new
	 * destination object with id 42.
	 */
	public final Object importFromJSON(JsonNode aNode) throws Exception {
		if (ModelFieldChecker.isFieldEnum(this.getField())) {
			ModelFieldEnum aFieldEnum = (ModelFieldEnum) this.getField();
			return new EnumConverter(aFieldEnum.getSource()).parseFromJackson(aNode);
		}
		else if (ModelFieldChecker.isFieldRelation(this.getField())) {
			ModelFieldRelation aFieldRelation = (ModelFieldRelation) this.getField();
			if (ModelFieldChecker.isFieldForeign(this.getField())) {
				BackendEntity aForeignObject = BackEndModel.getInstance().getEntity(aFieldRelation.getDestinationEntity().getName()).createDomainInstance();
				aForeignObject.setId(IntegerConverter.getInstance().parseFromJackson(aNode));
				return aForeignObject;
			}
			else if (ModelFieldChecker.isFieldParent(this.getField())) {
				BackendEntity aParentObject = BackEndModel.getInstance().getEntity(aFieldRelation.getDestinationEntity().getName()).createDomainInstance();
				aParentObject.setId(IntegerConverter.getInstance().parseFromJackson(aNode));
				return aParentObject;
			}
			else if (ModelFieldChecker.isFieldChildMultiple(this.getField())) {
				Set<BackendEntity> aChildList = new HashSet<BackendEntity>();
				// The node is cast to ArrayNode, so a child-multiple field must arrive as a JSON
				// array; each element is parsed as one child id.
				for(JsonNode aChildNode : (ArrayNode)aNode) {
					BackendEntity aChildObject = BackEndModel.getInstance().getEntity(aFieldRelation.getDestinationEntity().getName()).createDomainInstance();
					aChildObject.setId(IntegerConverter.getInstance().parseFromJackson(aChildNode));
					aChildList.add(aChildObject);
				}
				// Returned as a HashSet, so iteration order need not follow the JSON array order.
				return aChildList;
			}
			else if (ModelFieldChecker.isFieldChildSingle(this.getField())) {
				BackendEntity aChildObject = BackEndModel.getInstance().getEntity(aFieldRelation.getDestinationEntity().getName()).createDomainInstance();
				aChildObject.setId(IntegerConverter.getInstance().parseFromJackson(aNode));
				return aChildObject;
			}
		}
		else if (ModelFieldChecker.isFieldTyped(this.getField())) {
			ModelFieldTyped aFieldTyped = (ModelFieldTyped) this.getField();
			return aFieldTyped.getType().getConverter().parseFromJackson(aNode);
		}
		// Also reached by a relation field that matches none of the four relation checks above.
		throw new Exception(new StringBuilder("Unhandled field type(").append(this.getField().getFullName()).append(")").toString());
	}
	/**
	 * Writes at most one property, named after the lower-cased field name; a null value, or a null
	 * or empty child set, writes nothing, so the property is simply absent. A relation that
	 * matches none of the four relation checks writes nothing and does not throw.
	 */
	public final void exportToJSON(BackendEntity anEntity, JsonGenerator aGenerator) throws Exception {
		if (ModelFieldChecker.isFieldEnum(this.getField())) {
			ModelFieldEnum aFieldEnum = (ModelFieldEnum) this.getField();
			Enum<?> aFieldValue = (Enum<?>) this.getValue(anEntity);
			if (aFieldValue != null) {
				new EnumConverter(aFieldEnum.getSource()).formatAsJackson(aGenerator, this.getField().getName().toLowerCase(), aFieldValue);
			}
		}
		else if (ModelFieldChecker.isFieldRelation(this.getField())) {
			if (ModelFieldChecker.isFieldForeign(this.getField())) {
				BackendEntity aForeignObject = (BackendEntity) this.getValue(anEntity);
				if (aForeignObject != null) {
					IntegerConverter.getInstance().formatAsJackson(aGenerator, this.getField().getName().toLowerCase(), aForeignObject.getId());
				}
			}
			else if (ModelFieldChecker.isFieldParent(this.getField())) {
				BackendEntity aParentObject = (BackendEntity) this.getValue(anEntity);
				if (aParentObject != null) {
					IntegerConverter.getInstance().formatAsJackson(aGenerator, this.getField().getName().toLowerCase(), aParentObject.getId());
				}
			}
			else if (ModelFieldChecker.isFieldChildMultiple(this.getField())) {
				@SuppressWarnings("unchecked")
				Set<BackendEntity> aChildObjects = (Set<BackendEntity>) this.getValue(anEntity);
				if (!CollectionUtil.isEmptyOrNull(aChildObjects)) {
					// Writing a named array needs an open JSON object in the generator; children
					// with ids 3 and 7 produce "name":[3,7], in the set's iteration order.
					aGenerator.writeArrayFieldStart(this.getField().getName().toLowerCase());
					for (BackendEntity aChildObject : aChildObjects) {
						aGenerator.writeNumber(aChildObject.getId());
					}
					aGenerator.writeEndArray();
				}
			}
			else if (ModelFieldChecker.isFieldChildSingle(this.getField())) {
				BackendEntity aChildObject = (BackendEntity) this.getValue(anEntity);
				if (aChildObject != null) {
					IntegerConverter.getInstance().formatAsJackson(aGenerator, this.getField().getName().toLowerCase(), aChildObject.getId());
				}
			}
		}
		else if (ModelFieldChecker.isFieldTyped(this.getField())) {
			ModelFieldTyped aFieldTyped = (ModelFieldTyped) this.getField();
			Object aFieldValue = this.getValue(anEntity);
			if (aFieldValue != null) {
				aFieldTyped.getType().getConverter().genericFormatAsJackson(aGenerator, this.getField().getName().toLowerCase(), aFieldValue);
			}
		}
		else {
			throw new Exception(new StringBuilder("Unhandled field type(").append(this.getField().getFullName()).append(")").toString());
		}
	}
	/**
	 * Appends "name(value)" with the lower-cased field name; a null value, or a null or empty
	 * child set, still appends "name()". For example, children with ids 3 and 7 give
	 * "children(3,7)".
	 */
	public final void exportToString(BackendEntity anEntity, StringBuilder buffer) throws Exception {
		buffer.append(this.getField().getName().toLowerCase());
		buffer.append("(");
		if (ModelFieldChecker.isFieldEnum(this.getField())) {
			ModelFieldEnum aFieldEnum = (ModelFieldEnum) this.getField();
			Enum<?> aFieldValue = (Enum<?>) this.getValue(anEntity);
			if (aFieldValue != null) {
				buffer.append(new EnumConverter(aFieldEnum.getSource()).formatAsString(aFieldValue));
			}
		}
		else if (ModelFieldChecker.isFieldRelation(this.getField())) {
			if (ModelFieldChecker.isFieldForeign(this.getField())) {
				BackendEntity aForeignObject = (BackendEntity) this.getValue(anEntity);
				if (aForeignObject != null) {
					buffer.append(IntegerConverter.getInstance().formatAsString(aForeignObject.getId()));
				}
			}
			else if (ModelFieldChecker.isFieldParent(this.getField())) {
				BackendEntity aParentObject = (BackendEntity) this.getValue(anEntity);
				if (aParentObject != null) {
					buffer.append(IntegerConverter.getInstance().formatAsString(aParentObject.getId()));
				}
			}
			else if (ModelFieldChecker.isFieldChildMultiple(this.getField())) {
				@SuppressWarnings("unchecked")
				Set<BackendEntity> aChildObjects = (Set<BackendEntity>) this.getValue(anEntity);
				if (!CollectionUtil.isEmptyOrNull(aChildObjects)) {
					// Copied into a list so elements can be indexed and the comma left off after
					// the last id.
					List<BackendEntity> aChildList = new ArrayList<BackendEntity>(aChildObjects);
					for (int i=0;  i<aChildList.size();  i++) {
						BackendEntity aChildObject = aChildList.get(i);
						buffer.append(IntegerConverter.getInstance().formatAsString(aChildObject.getId()));
						if (i<aChildObjects.size()-1) {
							buffer.append(',');
						}
					}
				}
			}
			else if (ModelFieldChecker.isFieldChildSingle(this.getField())) {
				BackendEntity aChildObject = (BackendEntity) this.getValue(anEntity);
				if (aChildObject != null) {
					buffer.append(IntegerConverter.getInstance().formatAsString(aChildObject.getId()));
				}
			}
		}
		else if (ModelFieldChecker.isFieldTyped(this.getField())) {
			ModelFieldTyped aFieldTyped = (ModelFieldTyped) this.getField();
			Object aFieldValue = this.getValue(anEntity);
			if (aFieldValue != null) {
				buffer.append(aFieldTyped.getType().getConverter().genericFormatAsString(aFieldValue));
			}
		}
		else {
			throw new Exception(new StringBuilder("Unhandled field type(").append(this.getField().getFullName()).append(")").toString());
		}
		buffer.append(")");
	}
	/************ COMPARE ************/
	public final boolean equals(BackendEntity anEntity1, BackendEntity anEntity2) throws Exception {
		// enum
		if (ModelFieldChecker.isFieldEnum(this.getField())) {
			// Equality of this field between two entities: enums use an EnumChecker for the enum
			// source, typed fields use their type's checker, and relations compare ids only.
			ModelFieldEnum aFieldEnum = (ModelFieldEnum) this.getField();
			return new EnumChecker(aFieldEnum.getSource()).genericEquals(this.getValue(anEntity1), this.getValue(anEntity2));
		}
		// relation
		else if (ModelFieldChecker.isFieldRelation(this.getField())) {
			// foreign: check ids
			if (ModelFieldChecker.isFieldForeign(this.getField())) {
				// getEntityId reduces each side to an id, so two distinct instances carrying the
				// same id count as equal.
				return IntegerChecker.getInstance().isEquals(BackendEntityUtil.getEntityId((BackendEntity) this.getValue(anEntity1)), BackendEntityUtil.getEntityId((BackendEntity) this.getValue(anEntity2)));
			}
			// parent: check ids
			else if (ModelFieldChecker.isFieldParent(this.getField())) {
				return IntegerChecker.getInstance().isEquals(BackendEntityUtil.getEntityId((BackendEntity) this.getValue(anEntity1)), BackendEntityUtil.getEntityId((BackendEntity) this.getValue(anEntity2)));
			}
			// children: check ids
			else if (ModelFieldChecker.isFieldChildMultiple(this.getField())) {
				// Child sets compare as collections of ids through IntegerCollectionChecker; the
				// cast to Collection is unchecked.
				return IntegerCollectionChecker.getInstance().isEquals(BackendEntityUtil.getEntityIds((Collection<BackendEntity>) this.getValue(anEntity1)), BackendEntityUtil.getEntityIds((Collection<BackendEntity>) this.getValue(anEntity2)));
			}
			// child: check id
			else if (ModelFieldChecker.isFieldChildSingle(this.getField())) {
				return IntegerChecker.getInstance().isEquals(BackendEntityUtil.getEntityId((BackendEntity) this.getValue(anEntity1)), BackendEntityUtil.getEntityId((BackendEntity) this.getValue(anEntity2)));
			}
		}
		// scalar
		else if (ModelFieldChecker.isFieldTyped(this.getField())) {
			ModelFieldTyped aFieldTyped = (ModelFieldTyped) this.getField();
			return aFieldTyped.getType().getChecker().genericEquals(this.getValue(anEntity1), this.getValue(anEntity2));
		}
		// Also reached by a relation field that matches none of the four relation checks.
		throw new Exception(new StringBuilder("Unhandled field type(").append(this.getField().getFullName()).append(")").toString());
	}
	/**
	 * Negates compare to give a descending order. An exception is logged and the pair is treated
	 * as equal (0), so a failing field does not abort a sort.
	 */
	public Comparator<BackendEntity> getInvertedComparator() {
		return new Comparator<BackendEntity>() {
			@Override
			public int compare(BackendEntity anEntity1, BackendEntity anEntity2) {
				try {
					return -(BackEndModelField.this.compare(anEntity1, anEntity2));
				}
				catch(Exception e) {
					Util.logError(BackEndModelField.logger, e);
					return 0;
				}
			}
		};
	}
	/**
	 * Ascending counterpart of getInvertedComparator, with the same log-and-return-0 handling of
	 * exceptions.
	 */
	public Comparator<BackendEntity> getComparator() {
		return new Comparator<BackendEntity>() {
			@Override
			public int compare(BackendEntity anEntity1, BackendEntity anEntity2) {
				try {
					return BackEndModelField.this.compare(anEntity1, anEntity2);
				}
				catch(Exception e) {
					Util.logError(BackEndModelField.logger, e);
					return 0;
				}
			}
		};
	}
	/**
	 * Ordering by this field's value. Enum values go through TextChecker here, whereas equals uses
	 * EnumChecker; relations order by id and child sets by their id collections.
	 */
	public int compare(BackendEntity anEntity1, BackendEntity anEntity2) throws Exception {
		// enum
		if (ModelFieldChecker.isFieldEnum(this.getField())) {
			return TextChecker.getInstance().genericCompare(this.getValue(anEntity1), this.getValue(anEntity2));
		}
		// relation
		else if (ModelFieldChecker.isFieldRelation(this.getField())) {
			// foreign: check ids
			if (ModelFieldChecker.isFieldForeign(this.getField())) {
				return IntegerChecker.getInstance().compare(BackendEntityUtil.getEntityId((BackendEntity) this.getValue(anEntity1)), BackendEntityUtil.getEntityId((BackendEntity) this.getValue(anEntity2)));
			}
			// parent: check ids
			else if (ModelFieldChecker.isFieldParent(this.getField())) {
				return IntegerChecker.getInstance().compare(BackendEntityUtil.getEntityId((BackendEntity) this.getValue(anEntity1)), BackendEntityUtil.getEntityId((BackendEntity) this.getValue(anEntity2)));
			}
			// children: check ids
			else if (ModelFieldChecker.isFieldChildMultiple(this.getField())) {
				return IntegerCollectionChecker.getInstance().compare(BackendEntityUtil.getEntityIds((Collection<BackendEntity>) this.getValue(anEntity1)), BackendEntityUtil.getEntityIds((Collection<BackendEntity>) this.getValue(anEntity2)));
			}
			// child: check id
			else if (ModelFieldChecker.isFieldChildSingle(this.getField())) {
				return IntegerChecker.getInstance().compare(BackendEntityUtil.getEntityId((BackendEntity) this.getValue(anEntity1)), BackendEntityUtil.getEntityId((BackendEntity) this.getValue(anEntity2)));
			}
		}
		// scalar
		else if (ModelFieldChecker.isFieldTyped(this.getField())) {
			ModelFieldTyped aFieldTyped = (ModelFieldTyped) this.getField();
			return aFieldTyped.getType().getChecker().genericCompare(this.getValue(anEntity1), this.getValue(anEntity2));
		}
		// Also reached by a relation field that matches none of the four relation checks.
		throw new Exception(new StringBuilder("Unhandled field type(").append(this.getField().getFullName()).append(")").toString());
	}
	/**
	 * Hash of this field's value on one entity: enums are hashed through TextConverter, relations
	 * through their ids and typed fields through the type's converter.
	 */
	public int hashCode(BackendEntity anEntity) throws Exception {
		// enum
		if (ModelFieldChecker.isFieldEnum(this.getField())) {
			return TextConverter.getInstance().genericHashCode(this.getValue(anEntity));
		}
		// relation
		else if (ModelFieldChecker.isFieldRelation(this.getField())) {
			// foreign: check ids
			if (ModelFieldChecker.isFieldForeign(this.getField())) {
				return IntegerConverter.getInstance().hashCode(BackendEntityUtil.getEntityId((BackendEntity) this.getValue(anEntity)));
			}
			// parent: check ids
			else if (ModelFieldChecker.isFieldParent(this.getField())) {
				return IntegerConverter.getInstance().hashCode(BackendEntityUtil.getEntityId((BackendEntity) this.getValue(anEntity)));
			}
			// children: check ids
			else if (ModelFieldChecker.isFieldChildMultiple(this.getField())) {
				return IntegerCollectionConverter.getInstance().hashCode(BackendEntityUtil.getEntityIds((Collection<BackendEntity>) this.getValue(anEntity)));
			}
			// child: check id
			else if (ModelFieldChecker.isFieldChildSingle(this.getField())) {
				return IntegerConverter.getInstance().hashCode(BackendEntityUtil.getEntityId((BackendEntity) this.getValue(anEntity)));
			}
		}
		// scalar
		else if (ModelFieldChecker.isFieldTyped(this.getField())) {
			ModelFieldTyped aFieldTyped = (ModelFieldTyped) this.getField();
			return aFieldTyped.getType().getConverter().genericHashCode(this.getValue(anEntity));
		}
		// Also reached by a relation field that matches none of the four relation checks.
		throw new Exception(new StringBuilder("Unhandled field type(").append(this.getField().getFullName()).append(")").toString());
	}
	
}
