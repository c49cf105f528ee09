package com.taldevia.applicationbackend.model.entity;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.taldevia.applicationbackend.controller.BackendController;
import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.model.BackEndModel;
import com.taldevia.applicationbackend.model.field.BackEndModelField;
import com.taldevia.applicationbackend.service.BackendService;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.ModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.util.collection.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class BackEndModelEntity {

  private final BackEndModel model;

  private final ModelEntity entity;

  private final Class<? extends BackendEntity> domainClass;

  private final Class<? extends BackendService<?>> serviceClass;

  private final Class<? extends BackendController<?,?>> controllerClass;

  private final Class<?> definitionClass;

  private final TreeMap<String,BackEndModelField> fields;

  private final List<List<BackEndModelField>> unicity;

  @SuppressWarnings("unchecked")
  public BackEndModelEntity(BackEndModel aModel,ModelEntity anEntity) throws Exception {
    super();
    fields=new TreeMap<String,BackEndModelField>();
    unicity=new ArrayList<List<BackEndModelField>>();
    model=aModel;
    entity=anEntity;
    domainClass=(Class<? extends BackendEntity>)Class.forName(anEntity.getProperties().getModelProperties().getDomainName());
    serviceClass=(Class<? extends BackendService<?>>)Class.forName(anEntity.getProperties().getModelProperties().getServiceName());
    controllerClass=(Class<? extends BackendController<?,?>>)Class.forName(anEntity.getProperties().getModelProperties().getControllerName());
    definitionClass=Class.forName(anEntity.getProperties().getModelProperties().getDefinitionName());
    for(ModelField aField:anEntity.getFields()) {
      addField(aField);
    }
    if(!CollectionUtil.isEmptyOrNull(entity.getProperties().getDatabaseProperties().getUnicity())) {
      String[][] unicityNames=entity.getProperties().getDatabaseProperties().getUnicity();
      for(String[] aFieldNames:unicityNames) {
        List<BackEndModelField> aFieldList=new ArrayList<>();
        for(String aFieldName:aFieldNames) {
          aFieldList.add(getField(aFieldName));
        }
        unicity.add(aFieldList);
      }
    }
    return;
  }

  public BackEndModel getModel() {
    return(this.model);
  }

  public ModelEntity getEntity() {
    return(this.entity);
  }

  public Class<? extends BackendEntity> getDomainClass() {
    return(domainClass);
  }

  public Class<? extends BackendService<?>> getServiceClass() {
    return(this.serviceClass);
  }

  public Class<? extends BackendController<?,?>> getControllerClass() {
    return(this.controllerClass);
  }

  public Class<?> getDefinitionClass() {
    return(this.definitionClass);
  }

  public BackEndModelField getField(String aFieldName) throws Exception {
    BackEndModelField aField;
    if(this.fields.containsKey(aFieldName.toLowerCase())) {
      aField=this.fields.get(aFieldName.toLowerCase());
      return(aField);
    }
    throw new Exception("Unknown field("+aFieldName+") for entity("+entity.getName()+")");
  }

  public TreeMap<String,BackEndModelField> getFields() {
    return(fields);
  }

  public List<List<BackEndModelField>> getUnicity() {
    return(this.unicity);
  }

  protected void addField(ModelField aField) throws Exception {
    this.fields.put(aField.getName().toLowerCase(),new BackEndModelField(this,aField));
    return;
  }

  public BackendEntity createDomainInstance() throws Exception {
    BackendEntity result;
    result=getDomainClass().newInstance();
    return(result);
  }

  public BackendService<? extends BackendEntity> getService() throws Exception {
    BackendService<? extends BackendEntity> result;
    result=(BackendService<? extends BackendEntity>)model.getApplicationContext().getBean(getServiceClass());
    return(result);
  }

  public boolean equals(BackendEntity anEntity1,BackendEntity anEntity2) throws Exception {
    for(BackEndModelField aField:this.fields.values()) {
      if(!aField.equals(anEntity1,anEntity2))return(false);
    }
    return(true);
  }

  public int compare(BackendEntity anEntity1,BackendEntity anEntity2) throws Exception {
    int result=0;
    for(BackEndModelField aField:this.fields.values()) {
      result=aField.compare(anEntity1,anEntity2);
      if(result!=0)return(result);
    }
    return(result);
  }

  public int hashCode(BackendEntity anEntity) throws Exception {
    int result=31;
    Object aValue;
    for(BackEndModelField aField:this.fields.values()) {
      if(ModelFieldChecker.isFieldChildMultiple(aField.getField()))continue;
      if(ModelFieldChecker.isFieldChildSingle(aField.getField()))continue;
      aValue=aField.getValue(anEntity);
      if(aValue==null)continue;
      result*=aValue.hashCode();

    }
    return(result);
  }

  public String exportToString(BackendEntity anEntity) throws Exception {
    BackEndModelField aField;
    StringBuilder buffer=new StringBuilder(512);
    buffer.append(getEntity().getName());
    buffer.append("[");
    ArrayList<BackEndModelField> aFields=new ArrayList<>(this.fields.values());
    for(int i=0;i<aFields.size();i++) {
      aField=aFields.get(i);
      aField.exportToString(anEntity,buffer);
      if(i<aFields.size()-1)buffer.append(',');
    }
    buffer.append("]");
    return(buffer.toString());
  }

  public void importFromJSON(BackendEntity anEntity,JsonNode aNode) throws Exception {
    for(BackEndModelField aField:this.fields.values()) {
      if(aNode.has(aField.getField().getName().toLowerCase()))aField.importFromJSON(anEntity,aNode.get(aField.getField().getName().toLowerCase()));
    }
    return;
  }

  public void exportToJSON(BackendEntity anEntity,JsonGenerator aGenerator) throws Exception {
    for(BackEndModelField aField:this.fields.values()) {
      aField.exportToJSON(anEntity,aGenerator);
    }
    return;
  }

}
