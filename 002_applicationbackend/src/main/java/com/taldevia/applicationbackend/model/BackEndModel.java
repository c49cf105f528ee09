package com.taldevia.applicationbackend.model;

import com.taldevia.applicationbackend.domain.BackendDataEventEntity;
import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.model.entity.BackEndModelEntity;
import com.taldevia.applicationbackend.model.field.BackEndModelField;
import com.taldevia.applicationbackend.resource.ResourcesManager;
import com.taldevia.applicationbackend.service.BackendService;
import com.taldevia.applicationmetamodel.model.entity.system.dataevent.DataEventType;
import com.taldevia.applicationmodel.model.Model;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationworkflow.Workflow;
import com.taldevia.datatype.util.checker.IntegerChecker;
import com.taldevia.javautil.property.PropertyUtil;
import com.taldevia.util.Util;
import com.taldevia.util.date.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Logger;

import org.springframework.context.ApplicationContext;

public class BackEndModel {

	public static final Logger logger =  Util.getLogger(BackEndModel.class.getName());
	
	private static BackEndModel MODEL = null;
	
    private final Model model;
    private final Workflow workflow;
    
    private final Map<String, BackEndModelEntity> entities = new HashMap<String, BackEndModelEntity>();
    
    private final Map<Class<? extends BackendEntity>, BackEndModelEntity> domains = new HashMap<>();
    
   
    private ApplicationContext applicationContext;
    
    private BackEndModel(Model aModel, Workflow aWorkFlow) throws Exception
    {
    	this.model = aModel;
    	this.workflow = aWorkFlow;
    	
    	for (ModelEntity anEntity : aModel.getEntities().values()) {
    		addEntity(anEntity);
		}
    }
    
    public Model getModel() {
		return model;
	}
    
    public Workflow getWorkflow() {
		return workflow;
	}
    
    public ApplicationContext getApplicationContext() {
		return applicationContext;
	}
    
    public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}
    
    public static void reloadModel() throws Exception 
	{
    	Model.reload(ResourcesManager.getInstance().getResource("model.json"));
    	ApplicationContext aContext = MODEL.getApplicationContext();
		MODEL = createModel();
		MODEL.setApplicationContext(aContext);
	}
	
	public static void reloadWorkflow() throws Exception
	{
		Workflow.reload(ResourcesManager.getInstance().getResource("workflow.json"));
		ApplicationContext aContext = MODEL.getApplicationContext();
		MODEL = createModel();
		MODEL.setApplicationContext(aContext);
	}
	
	public static void initialize() throws Exception {
		if (MODEL == null)
		{
			Model.initialize(ResourcesManager.getInstance().getResource("model.json"));
			Workflow.initialize(ResourcesManager.getInstance().getResource("workflow.json"));
			MODEL = createModel();
		}
		
	}
	
	private static BackEndModel createModel() throws Exception 
	{
		if (com.taldevia.applicationmodel.model.Model.getInstance() != null)
		{
			if (Workflow.getInstance() != null)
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
		return MODEL;
	}
	
	public List<BackEndModelEntity> getEntities() throws Exception 
	{
		List<BackEndModelEntity> anEntities = new ArrayList<BackEndModelEntity>();
    	anEntities.addAll(entities.values());
    	return anEntities;
	}
	
	public BackEndModelEntity getEntity(String anEntityName) throws Exception 
	{
		if (entities.containsKey(anEntityName.toLowerCase()))
		{
			return entities.get(anEntityName.toLowerCase());
		}
		else
		{
			throw new Exception("Unknown entity(" + anEntityName + ")");
		}
	}
	
	public BackEndModelEntity getEntity(Class<? extends BackendEntity> anEntityDomain) throws Exception 
	{
		if (domains.containsKey(anEntityDomain))
		{
			return domains.get(anEntityDomain);
		}
		else
		{
			throw new Exception("Unknown entity(" + anEntityDomain + ")");
		}
	}
	
	protected void addEntity(ModelEntity anEntity) throws Exception
	{	
		BackEndModelEntity aBackEndModelEntity = new BackEndModelEntity(this, anEntity);
		
		entities.put(anEntity.getName().toLowerCase(), aBackEndModelEntity);
		
		domains.put(aBackEndModelEntity.getDomainClass(), aBackEndModelEntity);
	}
	
	public Object getFieldValue(BackendEntity anEntity, String aFieldName) throws Exception
	{
		BackEndModelEntity aModelEntity = getEntity(anEntity.getEntityName());
		BackEndModelField aModelField = aModelEntity.getField(aFieldName);
		
		return aModelField.getValue(anEntity);
	}
	
	public void setFieldValue(BackendEntity anEntity, String aFieldName, Object aValue) throws Exception 
	{
		BackEndModelEntity aModelEntity = getEntity(anEntity.getEntityName());
		BackEndModelField aModelField = aModelEntity.getField(aFieldName);
		
		aModelField.setValue(anEntity, aValue);
	}
	
	public BackendEntity getEntity(String anEntityName, Integer anEntityId) throws Exception
	{
		BackEndModelEntity aModelEntity = getEntity(anEntityName);
		
		BackendService<? extends BackendEntity> aService = aModelEntity.getService();
		
		Optional<? extends BackendEntity> anOptionalEntity = aService.findById(anEntityId);
		
		if (anOptionalEntity.isPresent())
		{
			return anOptionalEntity.get();
		}
		else
		{
			return null;
		}		
	}
	
	public BackendEntity getParentEntity(BackendEntity aChildEntity, String aChildToParentFieldName) throws Exception
	{
		return (BackendEntity) getFieldValue(aChildEntity, aChildToParentFieldName);
	}
	
	public BackendEntity createEntity(String anEntityName) throws Exception
	{
		BackEndModelEntity aModelEntity = getEntity(anEntityName);
		
		BackendEntity anEntity = aModelEntity.createDomainInstance();

		anEntity.setCreationDate(Calendar.getInstance().getTime());
		anEntity.setModificationDate(Calendar.getInstance().getTime());
		
		logger.info("Entity created:\n" + anEntity.exportToJSON());
		
		return anEntity;
	}
	

	
	@SuppressWarnings("unchecked")
	public BackendEntity saveEntity(BackendEntity anEntity) throws Exception
	{
		if (anEntity.getCreationDate() == null)
		{
			anEntity.setCreationDate(Calendar.getInstance().getTime());
		}
		anEntity.setModificationDate(Calendar.getInstance().getTime());
		
		BackEndModelEntity aModelEntity = getEntity(anEntity.getEntityName());
		BackendService<BackendEntity> aService = (BackendService<BackendEntity>) aModelEntity.getService();
		
		BackendEntity anOldEntity = null;
		
		//Look for an already stored entity through the service finder of each unique field
		for (BackEndModelField aModelField : aModelEntity.getFields().values()) 
		{
			if ((aModelField.getField().getProperties().getDatabaseProperties().isUnique()) && (!com.taldevia.applicationmodel.model.field.ModelFieldChecker.isFieldTypedPrimary(aModelField.getField())))
			{	
				Object aFieldValue = aModelField.getValue(anEntity);
				
				if (aFieldValue != null)
				{
					String aServiceMethodName = "findBy" + PropertyUtil.buildClassFieldName(aModelField.getField().getName());
					anOldEntity = (BackendEntity) aModelEntity.getServiceClass().getDeclaredMethod(aServiceMethodName, aFieldValue.getClass()).invoke(aService, aFieldValue);
					
					if (anOldEntity != null)
					{
						break;
					}
				}
			}
		}
		
		//Otherwise look for it through a combined finder (findByXAndY...) for each unicity constraint
		if (anOldEntity == null)
		{
			for (List<BackEndModelField> aFieldList : aModelEntity.getUnicity()) 
			{
				Object anargs[] = new Object[aFieldList.size()];
				Class<?> anargTypes[] = new Class<?>[aFieldList.size()];
				String aServiceMethodName = "findBy";
				
				for (int i = 0; i < aFieldList.size(); i++) {
					
					BackEndModelField aModelField = aFieldList.get(i);
					
					anargs[i] = aModelField.getValue(anEntity);
					if (anargs[i] != null)
					{
						anargTypes[i] = anargs[i].getClass();
					}
					else
					{
						if (com.taldevia.applicationmodel.model.field.ModelFieldChecker.isFieldEnum(aModelField.getField()))
						{
							anargTypes[i] = Object.class;
						}
						else if (com.taldevia.applicationmodel.model.field.ModelFieldChecker.isFieldRelation(aModelField.getField()))
						{
							com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation aFieldRelation = (com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation) aModelField.getField();
							anargTypes[i] = getEntity(aFieldRelation.getDestinationEntity().getName()).getDomainClass();
						}
						else if (com.taldevia.applicationmodel.model.field.ModelFieldChecker.isFieldTyped(aModelField.getField()))
						{
							com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped aFieldTyped = (com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped) aModelField.getField();
							anargTypes[i] = aFieldTyped.getType().getType(); 
						}
					}
					
					aServiceMethodName = aServiceMethodName + PropertyUtil.buildClassFieldName(aModelField.getField().getName());
					
					if (i < (aFieldList.size()-1))
					{
						aServiceMethodName = aServiceMethodName + "And";
					}
				}
					
				anOldEntity = (BackendEntity) aModelEntity.getServiceClass().getDeclaredMethod(aServiceMethodName, anargTypes).invoke(aService, anargs);
				 
				if (anOldEntity != null)
				{
				  	break;
				}
			}
		}
	
		if (anOldEntity != null)
		{
			anEntity.setId(anOldEntity.getId());
			for (BackEndModelField aModelField : aModelEntity.getFields().values()) 
			{
				if (com.taldevia.applicationmodel.model.field.ModelFieldChecker.isFieldRelation(aModelField.getField())) 
				{
					com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation aFieldRelation = (com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation) aModelField.getField();

					if (com.taldevia.applicationmodel.model.field.ModelFieldChecker.isFieldChildMultiple(aFieldRelation)) 
					{
						@SuppressWarnings("unchecked")
						Set<BackendEntity> aChildObjects = (Set<BackendEntity>) aModelField.getValue(anOldEntity);
						
						if (!Util.isEmptyOrNullCollection(aChildObjects))
						{
							aModelField.setValue(anEntity, aChildObjects);
						}
					}
				}
			}
		}
		
		for (BackEndModelField aModelField : aModelEntity.getFields().values()) 
		{
			if (com.taldevia.applicationmodel.model.field.ModelFieldChecker.isFieldRelation(aModelField.getField())) 
			{
				com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation aFieldRelation = (com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation) aModelField.getField();
				
				if (com.taldevia.applicationmodel.model.field.ModelFieldChecker.isFieldForeign(aFieldRelation)) 
				{
					//Check foreign object has to be existing
					com.taldevia.applicationmodel.model.field.relation.foreign.ModelFieldRelationForeign aFieldForeign = (com.taldevia.applicationmodel.model.field.relation.foreign.ModelFieldRelationForeign) aFieldRelation;
												
					BackendEntity aForeignObject = (BackendEntity) aModelField.getValue(anEntity);
					
					if (aForeignObject != null)
					{
						Integer aForeignEntityId = aForeignObject.getId();
						
						aForeignObject = getEntity(aFieldForeign.getDestinationEntity().getName(), aForeignEntityId);
						if (aForeignObject == null)
						{
							throw new Exception("Unknown referenced entity(" + aForeignEntityId + ") from field(" + aFieldForeign.getFullName() + ")");
						}
					}	
				}
				else if (com.taldevia.applicationmodel.model.field.ModelFieldChecker.isFieldParent(aFieldRelation)) 
				{
					//Check parent object has to be existing
					com.taldevia.applicationmodel.model.field.relation.parent.ModelFieldRelationParent aFieldParent = (com.taldevia.applicationmodel.model.field.relation.parent.ModelFieldRelationParent) aFieldRelation;
					
					BackendEntity aParentObject = (BackendEntity) aModelField.getValue(anEntity);
					
					if (aParentObject != null)
					{
						Integer aParentEntityId = aParentObject.getId();

						aParentObject = getEntity(aFieldParent.getDestinationEntity().getName(), aParentEntityId);
						if (aParentObject == null)
						{
							throw new Exception("Unknown referenced entity(" + aParentEntityId + ") from field(" + aFieldParent.getFullName() + ")");
						}
					}	
				}
			}
		}
		
		DataEventType anEventType = anEntity.getId() != null ? DataEventType.UPDATE : DataEventType.CREATE;
		
		anEntity = aService.save(anEntity);
		
		logger.info("Entity saved:\n" + anEntity.exportToJSON());

		
		
		if (!(anEntity instanceof BackendDataEventEntity))
		{
			BackendDataEventEntity aDataEventEntity = (BackendDataEventEntity) createEntity("dataEvent");
			
			aDataEventEntity.setDataName(anEntity.getEntityName());
			aDataEventEntity.setDataId(anEntity.getId());
			aDataEventEntity.setKey(aDataEventEntity.getDataName() + "_" + aDataEventEntity.getDataId());
			aDataEventEntity.setType(anEventType);
			aDataEventEntity.setTime(DateUtil.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss.SSS"));
			
			saveEntity(aDataEventEntity);
			
		}
		
		return anEntity;
	}
	
	@SuppressWarnings("unchecked")
	public void deleteEntity(BackendEntity anEntity) throws Exception
	{
		BackEndModelEntity aModelEntity = anEntity.getModelEntity();
		
		for (BackEndModelField aModelField : aModelEntity.getFields().values()) 
		{
			if (com.taldevia.applicationmodel.model.field.ModelFieldChecker.isFieldParent(aModelField.getField())) 
			{
				com.taldevia.applicationmodel.model.field.relation.parent.ModelFieldRelationParent aParentField = (com.taldevia.applicationmodel.model.field.relation.parent.ModelFieldRelationParent) aModelField.getField();
				
				BackendEntity aParentEntity =  getParentEntity(anEntity, aModelField.getField().getName());
				
				if (aParentEntity != null)
				{
					if (aParentField.getChildMultipleField() != null)
					{	
						HashSet<? extends BackendEntity> aChildList = (HashSet<? extends BackendEntity>) getFieldValue(aParentEntity, aParentField.getChildMultipleField().getName());
						
						int index = -1;
						
						if (aChildList != null)
						{
							List<? extends BackendEntity> aChildListToIterate = new ArrayList<>(aChildList);
							
							for (int i = 0; i < aChildListToIterate.size(); i++) 
					        {
								BackendEntity aChild = aChildListToIterate.get(i);
								
								if (IntegerChecker.getInstance().isEquals(anEntity.getId(), aChild.getId()))
								{
									index = i ;
									break;
								}
					        } 
							
					        if (index >= 0)
					        {
					        	aChildListToIterate.remove(index);
					        }
							
							setFieldValue(aParentEntity, aParentField.getChildMultipleField().getName(), new HashSet<>(aChildListToIterate));
						}
						saveEntity(aParentEntity);
					}
					else if (aParentField.getChildSingleField() != null)
					{
						setFieldValue(aParentEntity, aParentField.getChildSingleField().getName(), null);
						saveEntity(aParentEntity);
					}
				}
			}
		}
		
		BackendService<BackendEntity> aService = (BackendService<BackendEntity>) aModelEntity.getService();
		
		aService.delete(anEntity);
		
		logger.info("Entity deleted:\n" + anEntity.exportToJSON());
		
		if (!(anEntity instanceof BackendDataEventEntity))
		{
			BackendDataEventEntity aDataEventEntity = (BackendDataEventEntity) createEntity("dataEvent");
			
			aDataEventEntity.setDataName(anEntity.getEntityName());
			aDataEventEntity.setDataId(anEntity.getId());
			aDataEventEntity.setKey(aDataEventEntity.getDataName() + "_" + aDataEventEntity.getDataId());
			aDataEventEntity.setType(DataEventType.DELETE);
			aDataEventEntity.setTime(DateUtil.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss.SSS"));
			
			saveEntity(aDataEventEntity);
		}
	}
	
	@SuppressWarnings("unchecked")
	public void deleteAll(String anEntityName) throws Exception
	{
		BackEndModelEntity aModelEntity = getEntity(anEntityName);
		
		BackendService<BackendEntity> aService = (BackendService<BackendEntity>) aModelEntity.getService();
		
		aService.deleteAll();
		
		logger.info("All entities deleted(" + aModelEntity.getEntity().getName() + ")");
		
		
		if (!aModelEntity.getEntity().getName().equals("dataEvent"))
		{
			BackendDataEventEntity aDataEventEntity = (BackendDataEventEntity) createEntity("dataEvent");
			
			aDataEventEntity.setDataName(aModelEntity.getEntity().getName());
			aDataEventEntity.setDataId(Integer.MIN_VALUE);
			aDataEventEntity.setKey(aDataEventEntity.getDataName() + "_ALL");
			aDataEventEntity.setType(DataEventType.DELETE);
			aDataEventEntity.setTime(DateUtil.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss.SSS"));
			
			saveEntity(aDataEventEntity);
		}
	}
}
