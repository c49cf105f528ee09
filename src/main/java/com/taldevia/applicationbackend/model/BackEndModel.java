/*
 * Wraps the loaded Model and Workflow in one shared instance that indexes every model entity by
 * lower-cased name and by domain class. It routes generic field access, lookups, saves and deletes
 * through each entity's service. initialize must run before getInstance returns anything, and the
 * reload methods rebuild the instance while carrying over the application and its context.
 * saveEntity matches an existing record, keeps its child relations, checks references, saves and
 * records a dataEvent. deleteEntity detaches the record from parents and referencing records
 * before deleting it and recording a dataEvent.
 */
package com.taldevia.applicationbackend.model;

import com.taldevia.applicationbackend.BackendApplication;
import com.taldevia.applicationbackend.domain.BackendDataEventEntity;
import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.model.entity.BackEndModelEntity;
import com.taldevia.applicationbackend.model.field.BackEndModelField;
import com.taldevia.applicationbackend.resource.ResourcesManager;
import com.taldevia.applicationbackend.service.BackendService;
import com.taldevia.applicationmetamodel.model.entity.system.dataevent.DataEventType;
import com.taldevia.applicationmodel.model.Model;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.enums.ModelFieldEnum;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;
import com.taldevia.applicationmodel.model.field.relation.foreign.ModelFieldRelationForeign;
import com.taldevia.applicationmodel.model.field.relation.parent.ModelFieldRelationParent;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;
import com.taldevia.applicationworkflow.Workflow;
import com.taldevia.datatype.util.checker.IntegerChecker;
import com.taldevia.util.Util;
import com.taldevia.util.collection.CollectionUtil;
import com.taldevia.util.date.DateUtil;
import com.taldevia.util.property.PropertyUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Logger;

import org.springframework.context.ApplicationContext;

/**
 * Singleton held in the static MODEL field; the constructor is private, so instances come only
 * from createModel.
 */
public class BackEndModel
{
	// Logger
	public static final Logger logger = Util.getLogger(BackEndModel.class.getName());

	// Instance
	private static BackEndModel MODEL = null;
	
	// Attributes
	private final Model model;
	private final Workflow workflow;
	/**
	 * Keys are lower-cased entity names, so getEntity("DataEvent") and getEntity("dataevent")
	 * reach the same entry.
	 */
	private final Map<String, BackEndModelEntity> entities = new HashMap<String, BackEndModelEntity>();
	/**
	 * Keyed by domain class; if two entities report the same domain class, the one added later
	 * replaces the earlier.
	 */
	private final Map<Class<? extends BackendEntity>, BackEndModelEntity> domains = new HashMap<Class<? extends BackendEntity>, BackEndModelEntity>();
	/**
	 * Neither application nor applicationContext is set by the constructor; the reload methods
	 * copy them from the old instance onto the new one.
	 */
	private BackendApplication application = null;
	private ApplicationContext applicationContext = null;

	// Constructor (instance)
	private BackEndModel(Model aModel, Workflow aWorkFlow) throws Exception
	{
		this.model = aModel;
		this.workflow = aWorkFlow;
		
		// Passes this into each BackEndModelEntity while the constructor is still running, so
		// those entities see an instance whose maps are only partly filled.
		for(ModelEntity anEntity : aModel.getEntities().values())
		{
			addEntity(anEntity);
		}
	}

	// Accessors (instance)
	public Model getModel() {return this.model;}
	public Workflow getWorkflow() { return this.workflow;}
	public BackendApplication getApplication() {return application;}
	public void setApplication(BackendApplication application) {this.application = application;}
	public ApplicationContext getApplicationContext() {return applicationContext;}
	public void setApplicationContext(ApplicationContext applicationContext) {this.applicationContext = applicationContext;}
	
	// Methods (static)
	public static void reloadModel() throws Exception
	{
		// Dereferences MODEL, so initialize must have succeeded before any reload.
		Model.reload(ResourcesManager.getInstance().getResource("model.json"));
		ApplicationContext aContext = MODEL.getApplicationContext();
		BackendApplication anApplication = MODEL.getApplication();
		// Builds fresh entity maps; callers that kept a reference to the previous instance keep
		// its old maps.
		MODEL = createModel();
		MODEL.setApplicationContext(aContext);
		MODEL.setApplication(anApplication);
	}
	
	public static void reloadWorkflow() throws Exception
	{
		// Only the workflow is reloaded, but the whole BackEndModel is rebuilt and the context and
		// application are copied across as in reloadModel.
		Workflow.reload(ResourcesManager.getInstance().getResource("workflow.json"));
		ApplicationContext aContext = MODEL.getApplicationContext();
		BackendApplication anApplication = MODEL.getApplication();
		MODEL = createModel();
		MODEL.setApplicationContext(aContext);
		MODEL.setApplication(anApplication);
	}
	
	public static void initialize() throws Exception
	{
		// A second call does nothing; re-reading the resources goes through reloadModel or
		// reloadWorkflow.
		if(MODEL == null)
		{
			Model.initialize(ResourcesManager.getInstance().getResource("model.json"));
			Workflow.initialize(ResourcesManager.getInstance().getResource("workflow.json"));
			MODEL = createModel();
		}
	}
	
	private static BackEndModel createModel() throws Exception
	{
		// The model is checked before the workflow, so the exception message names the first one
		// that is still null.
		if(Model.getInstance() != null)
		{
			if(Workflow.getInstance() != null)
			{
				return new BackEndModel(Model.getInstance(), Workflow.getInstance());
			}
			else
			{
				throw new Exception("Workflow not yet initialized");
			}
		}
		else
		{
			throw new Exception("Model not yet initialized");
		}
	}
	
	public static BackEndModel getInstance()
	{
		// Returns null until initialize has run.
		return MODEL;
	}
	
	// Methods (instance)
	
	// Entities
	public List<BackEndModelEntity> getEntities() throws Exception {
	
		// Returns a new list, so callers cannot change the index; order follows the HashMap and is
		// not fixed.
		List<BackEndModelEntity> anEntities = new ArrayList<BackEndModelEntity>();
		anEntities.addAll(this.entities.values());
		return anEntities;
	}
	
	public BackEndModelEntity getEntity(String anEntityName) throws Exception {
		
		// The lookup is case-insensitive and an unknown name throws rather than returning null.
		if(this.entities.containsKey(anEntityName.toLowerCase()))
		{
			return this.entities.get(anEntityName.toLowerCase());
		}
		else
		{
			throw new Exception("Unknown entity("+anEntityName+")");
		}
	}
	
	public BackEndModelEntity getEntity(Class<? extends BackendEntity> anEntityDomain) throws Exception {
		
		// Matches the exact class object only; a subclass of a registered domain class is not
		// found.
		if(this.domains.containsKey(anEntityDomain)) {
			
			return this.domains.get(anEntityDomain);
		}
		else {
			throw new Exception("Unknown entity("+anEntityDomain+")");
		}
	}
	
	protected void addEntity(ModelEntity anEntity) throws Exception {
		
		BackEndModelEntity aBackEndModelEntity = new BackEndModelEntity(this,anEntity);
		this.entities.put(anEntity.getName().toLowerCase(), aBackEndModelEntity);
		this.domains.put(aBackEndModelEntity.getDomainClass(), aBackEndModelEntity);
	}
	
	// Fields
	public Object getFieldValue(BackendEntity anEntity, String aFieldName) throws Exception {
		
		// Resolves the metadata from the entity's own name, then lets the field read the value.
		BackEndModelEntity aModelEntity = getEntity(anEntity.getEntityName());
		BackEndModelField aModelField = aModelEntity.getField(aFieldName);
		return aModelField.getValue(anEntity);
	}
	
	public void setFieldValue(BackendEntity anEntity, String aFieldName, Object aValue) throws Exception {
		
		BackEndModelEntity aModelEntity = getEntity(anEntity.getEntityName());
		BackEndModelField aModelField = aModelEntity.getField(aFieldName);
		aModelField.setValue(anEntity, aValue);
	}
	
	// Domains
	public BackendEntity getEntity(String anEntityName, Integer anEntityId) throws Exception {
		
		// Returns null when no record has this id, unlike getEntity(String), which throws for an
		// unknown name.
		BackendEntity anEntity = null;
		BackEndModelEntity aModelEntity = getEntity(anEntityName);
		BackendService<? extends BackendEntity> aService = aModelEntity.getService();
		Optional<? extends BackendEntity> anOptionalEntity = aService.findById(anEntityId);
		if(anOptionalEntity.isPresent())
		{
			anEntity = anOptionalEntity.get();
		}
		return anEntity;
	}
	
	public BackendEntity getParentEntity(BackendEntity aChildEntity, String aChildToParentFieldName) throws Exception {
		
		// The cast assumes the named field holds a BackendEntity; any other value raises
		// ClassCastException.
		return (BackendEntity) getFieldValue(aChildEntity, aChildToParentFieldName);
	}
	
	public BackendEntity createEntity(String anEntityName) throws Exception {
		
		BackEndModelEntity aModelEntity = getEntity(anEntityName);
		BackendEntity anEntity = aModelEntity.createDomainInstance();
		// Each date comes from its own Calendar call, so the two can differ by a few milliseconds.
		anEntity.setCreationDate(Calendar.getInstance().getTime());
		anEntity.setModificationDate(Calendar.getInstance().getTime());
		logger.info("Entity created:\n"+anEntity.exportToJSON());
		return anEntity;
	}
	
	@SuppressWarnings("unchecked")
	public BackendEntity saveEntity(BackendEntity anEntity) throws Exception {
	
		// An existing creation date is kept, while the modification date is refreshed on every
		// save.
		if(anEntity.getCreationDate() == null) {
			anEntity.setCreationDate(Calendar.getInstance().getTime());
		}
		anEntity.setModificationDate(Calendar.getInstance().getTime());
		BackEndModelEntity aModelEntity = getEntity(anEntity.getEntityName());
		BackendService<BackendEntity> aService = (BackendService<BackendEntity>) aModelEntity.getService();
		BackendEntity anOldEntity = null;
		// First search for an existing record uses unique fields that are not primary. Null values
		// are skipped, and the first field that finds a record ends the loop.
		for(BackEndModelField aModelField : aModelEntity.getFields().values())
		{
			if(aModelField.getField().getProperties().getDatabaseProperties().isUnique() == true && ModelFieldChecker.isFieldTypedPrimary(aModelField.getField()) == false)
			{
				Object aFieldValue = aModelField.getValue(anEntity);
				if(aFieldValue == null)
				{
					continue;
				}
				// The finder name is "findBy" plus PropertyUtil's class-style form of the field
				// name. getDeclaredMethod needs the service class itself to declare it with the
				// value's exact runtime class, otherwise NoSuchMethodException is thrown.
				String aServiceMethodName = "findBy"+PropertyUtil.buildClassFieldName(aModelField.getField().getName());
				anOldEntity = (BackendEntity) aModelEntity.getServiceClass().getDeclaredMethod(aServiceMethodName, aFieldValue.getClass()).invoke(aService, aFieldValue);
				if(anOldEntity != null)
				{
					break;
				}
			}
		}
		// Second search, run only if the unique fields found nothing: each unicity group becomes
		// one composite finder call.
		if(anOldEntity == null)
		{
			for(List<BackEndModelField> aFieldList : aModelEntity.getUnicity())
			{
				Object[] aFieldValues = new Object[aFieldList.size()];
				@SuppressWarnings("rawtypes")
				Class[] aFieldTypes = new Class[aFieldList.size()];
				String aServiceMethodName = "findBy";
				for(int i=0; i<aFieldList.size(); ++i)
				{
					BackEndModelField aModelField = aFieldList.get(i);
					aFieldValues[i] = aModelField.getValue(anEntity);
					// A parameter type comes from the runtime class of the value when one is
					// present. For a null value it comes from the metadata: the enum source, the
					// relation's destination domain class, or the typed field's type.
					if(aFieldValues[i] != null)
					{
						aFieldTypes[i] = aFieldValues[i].getClass();
					}
					else if(ModelFieldChecker.isFieldEnum(aModelField.getField()))
					{
						ModelFieldEnum aFieldEnum = (ModelFieldEnum) aModelField.getField();
						aFieldTypes[i] = aFieldEnum.getSource();
					}
					else if(ModelFieldChecker.isFieldRelation(aModelField.getField()))
					{
						ModelFieldRelation aFieldRelation = (ModelFieldRelation) aModelField.getField();
						aFieldTypes[i] = getEntity(aFieldRelation.getDestinationEntity().getName()).getDomainClass();
						
					}
					else if(ModelFieldChecker.isFieldTyped(aModelField.getField()))
					{
						ModelFieldTyped aFieldTyped = (ModelFieldTyped) aModelField.getField();
						aFieldTypes[i] = aFieldTyped.getType().getType();
					}
					// For a group of fields F1 and F2 the name grows to "findBy"+F1+"And"+F2;
					// "And" is only added between fields, so a one-field group gets none.
					aServiceMethodName+=PropertyUtil.buildClassFieldName(aModelField.getField().getName());
					if(i < (aFieldList.size()-1))
					{
						aServiceMethodName+="And";
					}
				}
				// The value array is passed as the reflective argument list, in the same order as
				// aFieldTypes.
				anOldEntity = (BackendEntity) aModelEntity.getServiceClass().getDeclaredMethod(aServiceMethodName, aFieldTypes).invoke(aService, aFieldValues);
				if(anOldEntity != null)
				{
					break;
				}
			}
		}
		
		if(anOldEntity == null)
		{
			// Third search, by id, only when no unique or unicity match was found and the incoming
			// entity already carries an id.
			if(anEntity.getId() != null)
			{
				@SuppressWarnings("unchecked")
				Optional<BackendEntity> optional = (Optional<BackendEntity>) aModelEntity.getService().findById(anEntity.getId());
				if(optional != null && optional.isPresent()) 
				{
					anOldEntity = optional.get();
				}
			}
		}
		
		if(anOldEntity != null) {
			
			// Copying the stored id makes the service update the matched record instead of
			// inserting a second one.
			anEntity.setId(anOldEntity.getId());
			for(BackEndModelField aModelField : aModelEntity.getFields().values())
			{
				if(ModelFieldChecker.isFieldRelation(aModelField.getField()))
				{
					ModelFieldRelation aFieldRelation = (ModelFieldRelation) aModelField.getField();
					if(ModelFieldChecker.isFieldChildSingle(aFieldRelation))
					{
						// Child values from the stored record replace the incoming ones only when
						// they are non-null or non-empty, so a caller that leaves children out
						// does not clear them.
						BackendEntity aChildObject = (BackendEntity) aModelField.getValue(anOldEntity);
						if(aChildObject != null)
						{
							aModelField.setValue(anEntity, aChildObject);
						}
					}
					else if(ModelFieldChecker.isFieldChildMultiple(aFieldRelation))
					{
						Set<BackendEntity> aChildObjects = (Set<BackendEntity>) aModelField.getValue(anOldEntity);
						if(CollectionUtil.isEmptyOrNull(aChildObjects) == false)
						{
							aModelField.setValue(anEntity, aChildObjects);
						}
					}
				}
			}
		}
		
		// Each non-null foreign or parent reference is reloaded by id; the loaded object is used
		// only to check that it exists, and a missing one aborts the save before anything is
		// written.
		for(BackEndModelField aModelField : aModelEntity.getFields().values())
		{
			if(ModelFieldChecker.isFieldRelation(aModelField.getField()))
			{
				ModelFieldRelation aFieldRelation = (ModelFieldRelation) aModelField.getField();
				if(ModelFieldChecker.isFieldForeign(aFieldRelation))
				{
					ModelFieldRelationForeign aFieldForeign = (ModelFieldRelationForeign) aFieldRelation;
					BackendEntity aForeignObject = (BackendEntity) aModelField.getValue(anEntity);
					if(aForeignObject != null)
					{
						Integer aForeignEntityId = aForeignObject.getId();
						aForeignObject = getEntity(aFieldForeign.getDestinationEntity().getName(), aForeignEntityId);
						if(aForeignObject == null)
						{
							throw new Exception("Unknown referenced entity("+aForeignEntityId+") from field("+aFieldForeign.getFullName()+")");
						}
					}
				}
				else if(ModelFieldChecker.isFieldParent(aFieldRelation))
				{
					ModelFieldRelationParent aFieldParent = (ModelFieldRelationParent) aFieldRelation;
					BackendEntity aParentObject = (BackendEntity) aModelField.getValue(anEntity);
					if(aParentObject != null)
					{
						Integer aParentEntityId = aParentObject.getId();
						aParentObject = getEntity(aFieldParent.getDestinationEntity().getName(), aParentEntityId);
						if(aParentObject == null)
						{
							throw new Exception("Unknown referenced entity("+aParentEntityId+") from field("+aFieldParent.getFullName()+")");
						}
					}
				}
			}
		}
		
		// The type is decided after the matching steps, so an entity with no id that matched a
		// stored record by a unique field now carries that id and is logged as UPDATE. Only an
		// entity still without an id gives CREATE.
		DataEventType anEventType = DataEventType.UPDATE;
		if(anEntity.getId() != null) {
			
			anEventType = DataEventType.UPDATE;
		}
		else {
			
			anEventType = DataEventType.CREATE;
		}
		
		// The saved instance returned by the service replaces anEntity, so the event below uses
		// the stored id.
		anEntity = aService.save(anEntity);
		logger.info("Entity saved:\n"+anEntity.exportToJSON());
		// Saving the event recurses into saveEntity, and this instanceof test stops it from
		// logging an event about the event. createEntity("dataEvent") must return a
		// BackendDataEventEntity for the cast to hold.
		if(anEntity instanceof BackendDataEventEntity == false)
		{
			BackendDataEventEntity aDataEventEntity = (BackendDataEventEntity) createEntity("dataEvent");
			aDataEventEntity.setDataName(anEntity.getEntityName());
			aDataEventEntity.setDataId(anEntity.getId());
			// For an entity named "order" with id 42 the key becomes "order_42".
			aDataEventEntity.setKey(aDataEventEntity.getDataName()+"_"+aDataEventEntity.getDataId());
			aDataEventEntity.setType(anEventType);
			aDataEventEntity.setTime(DateUtil.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss.SSS"));
			saveEntity(aDataEventEntity);
		}
		
		return anEntity;
	}
	
	@SuppressWarnings("unchecked")
	public void deleteEntity(BackendEntity anEntity) throws Exception {
	
		// Takes the metadata from the entity itself rather than looking it up by name as the other
		// methods do.
		BackEndModelEntity aModelEntity = anEntity.getModelEntity();
		// Looking for parent fields and parent.field(s) multiple/single to delete
		for(BackEndModelField aModelField : aModelEntity.getFields().values())
		{
			if(ModelFieldChecker.isFieldParent(aModelField.getField()))
			{
				ModelFieldRelationParent aParentField = (ModelFieldRelationParent) aModelField.getField();
				BackendEntity aParentEntity = getParentEntity(anEntity, aModelField.getField().getName());
				if(aParentEntity != null)
				{
					// When a parent field names both kinds of child field, only the multiple one
					// is updated. Either way the parent goes through saveEntity, which also
					// records an UPDATE event for it.
					if(aParentField.getChildMultipleField() != null)
					{
						Set<? extends BackendEntity> aChildList = (Set<? extends BackendEntity>) getFieldValue(aParentEntity, aParentField.getChildMultipleField().getName());
						int index = -1;
						if(aChildList != null)
						{
							// The set is copied into a list so the child can be found by position,
							// matched on id through IntegerChecker; the remaining children are
							// stored back as a new HashSet.
							List<? extends BackendEntity> aChildListToIterate = new ArrayList<BackendEntity>(aChildList);    
							for(int i=0;i<aChildListToIterate.size();++i)
							{
								BackendEntity aChild = aChildListToIterate.get(i);
								if(IntegerChecker.getInstance().isEquals(anEntity.getId(), aChild.getId()))
								{
									index = i;
									break;
								}
							}
							if(index>=0)
							{
								aChildListToIterate.remove(index);
							}
							setFieldValue(aParentEntity, aParentField.getChildMultipleField().getName(), new HashSet<BackendEntity>(aChildListToIterate));
						}
						// The parent is saved even when its child set was null and nothing was
						// removed.
						saveEntity(aParentEntity);
					}
					else if(aParentField.getChildSingleField() != null)
					{
						setFieldValue(aParentEntity, aParentField.getChildSingleField().getName(), null);
						saveEntity(aParentEntity);
					}
				}
			}
		}
		// For each entity with foreign relations pointing at this one, every record is loaded with
		// findAll and each matching foreign field is set to null.
		for(ModelEntity aReverseForeignModelEntity : aModelEntity.getEntity().getReverseForeignRelations())
		{
			// The TreeMap keyed by id makes sure each changed record is saved once, in ascending
			// id order, even when several of its fields pointed here.
			Map<Integer,BackendEntity> dataToUpdate = new TreeMap<Integer,BackendEntity>();
			BackEndModelEntity aReverseForeignBackendModelEntity = BackEndModel.getInstance().getEntity(aReverseForeignModelEntity.getName());
			BackendService<BackendEntity> aReverseForeignService = (BackendService<BackendEntity>) aReverseForeignBackendModelEntity.getService();
			Iterable<BackendEntity> aReverseForeignEntities = aReverseForeignService.findAll();
			for(BackendEntity aReverseForeignEntity : aReverseForeignEntities)
			{
				for(BackEndModelField aReverseForeignModelField : aReverseForeignBackendModelEntity.getFields().values())
				{
					if(ModelFieldChecker.isFieldRelation(aReverseForeignModelField.getField()))
					{
						ModelFieldRelation aFieldRelation = (ModelFieldRelation) aReverseForeignModelField.getField();
						if(ModelFieldChecker.isFieldForeign(aFieldRelation) && aFieldRelation.getDestinationEntity().getName().equals(aModelEntity.getEntity().getName()))
						{
							BackendEntity aForeignObject = (BackendEntity) aReverseForeignModelField.getValue(aReverseForeignEntity);
							if(aForeignObject != null && IntegerChecker.getInstance().isEquals(anEntity.getId(), aForeignObject.getId()))
							{
								aReverseForeignModelField.setValue(aReverseForeignEntity, null);
								if(dataToUpdate.containsKey(aReverseForeignEntity.getId()) == false)
								{
									dataToUpdate.put(aReverseForeignEntity.getId(), aReverseForeignEntity);
								}
							}
						}
					}
				}
			}
			for(BackendEntity aReverseForeignEntity : dataToUpdate.values())
			{
				saveEntity(aReverseForeignEntity);
			}
		}
		
		// The delete itself comes last, after parents and referencing records have been saved
		// without this entity.
		BackendService<BackendEntity> aService = (BackendService<BackendEntity>) aModelEntity.getService();
		aService.delete(anEntity);
		logger.info("Entity deleted:\n"+anEntity.exportToJSON());
		if(anEntity instanceof BackendDataEventEntity == false)
		{
			BackendDataEventEntity aDataEventEntity = (BackendDataEventEntity) createEntity("dataEvent");
			aDataEventEntity.setDataName(anEntity.getEntityName());
			// The id is read from the in-memory object after the service delete, so the event
			// still names the removed record.
			aDataEventEntity.setDataId(anEntity.getId());
			aDataEventEntity.setKey(aDataEventEntity.getDataName()+"_"+aDataEventEntity.getDataId());
			aDataEventEntity.setType(DataEventType.DELETE);
			aDataEventEntity.setTime(DateUtil.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss.SSS"));
			saveEntity(aDataEventEntity);
		}
	}
	
	@SuppressWarnings("unchecked")
	public void deleteAll(String anEntityName) throws Exception {
		
		// An unknown name throws before anything is deleted.
		BackEndModelEntity aModelEntity = getEntity(anEntityName);
		BackendService<BackendEntity> aService = (BackendService<BackendEntity>) aModelEntity.getService();
		// Unlike deleteEntity, this does not detach parents or clear foreign references.
		aService.deleteAll();
		logger.info("All entities deleted("+aModelEntity.getEntity().getName()+")");
		// Checks the entity name rather than the instance type, since no single instance is at
		// hand; clearing dataEvent itself records no event.
		if(aModelEntity.getEntity().getName().equals("dataEvent") == false)
		{
			BackendDataEventEntity aDataEventEntity = (BackendDataEventEntity) createEntity("dataEvent");
			aDataEventEntity.setDataName(aModelEntity.getEntity().getName());
			// Integer.MIN_VALUE as data id and the "_ALL" suffix, for example "order_ALL", mark a
			// bulk deletion rather than one record.
			aDataEventEntity.setDataId(Integer.MIN_VALUE);
			aDataEventEntity.setKey(aDataEventEntity.getDataName()+"_ALL");
			aDataEventEntity.setType(DataEventType.DELETE);
			aDataEventEntity.setTime(DateUtil.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss.SSS"));
			saveEntity(aDataEventEntity);
		}
	}
}
