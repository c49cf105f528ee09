/*
 * Wraps one model entity description with the runtime pieces needed to handle its instances: the
 * domain, service, controller and definition classes loaded by name, a case-insensitive field map
 * and the unicity groups. The constructor loads the classes, builds one BackEndModelField per
 * model field, then resolves each unicity name list through getField, so fields must exist before
 * unicity is read. Equality, ordering, hashing, text and JSON handling walk the fields in map
 * order and delegate each field's work to BackEndModelField, while XML conversion goes through
 * JAXB on the domain class.
 */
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
import com.taldevia.datatype.xml.XMLElement;
import com.taldevia.util.Util;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class BackEndModelEntity {

    private final BackEndModel model;
    private final ModelEntity entity;
    private final Class<? extends BackendEntity> domainClass;
    private final Class<? extends BackendService<?>> serviceClass;
    private final Class<? extends BackendController<?, ?>> controllerClass;
    private final Class<?> definitionClass;

    /**
     * Keys are lowercased field names, and the TreeMap iterates them alphabetically, which fixes
     * the field order for compare, exportToString and both JSON methods. Two names differing only
     * in case share one key, so the later field replaces the earlier.
     */
    private final TreeMap<String, BackEndModelField> fields = new TreeMap<>();
    /**
     * Each inner list holds the fields of one unicity group, in the order its names appear in the
     * database properties.
     */
    private final List<List<BackEndModelField>> unicity = new ArrayList<>();

    /**
     * Class.forName throws if any configured class name cannot be loaded, which aborts
     * construction before any field is added.
     */
    @SuppressWarnings("unchecked")
    public BackEndModelEntity(BackEndModel aModel, ModelEntity anEntity) throws Exception {
        super();

        this.model = aModel;
        this.entity = anEntity;

        this.domainClass = (Class<? extends BackendEntity>) Class.forName(anEntity.getProperties().getModelProperties().getDomainName());
        this.serviceClass = (Class<? extends BackendService<?>>) Class.forName(anEntity.getProperties().getModelProperties().getServiceName());
        this.controllerClass = (Class<? extends BackendController<?, ?>>) Class.forName(anEntity.getProperties().getModelProperties().getControllerName());
        this.definitionClass = Class.forName(anEntity.getProperties().getModelProperties().getDefinitionName());

        for (ModelField aField : anEntity.getFields()) {
            this.addField(aField);
        }
        // The loop is skipped when Util.isEmptyOrNull reports the unicity setting as empty or
        // null, leaving the list empty.
        if (!Util.isEmptyOrNull(this.entity.getProperties().getDatabaseProperties().getUnicity())) {
            for (String[] aFieldNames : this.entity.getProperties().getDatabaseProperties().getUnicity()) {
                List<BackEndModelField> aFieldList = new ArrayList<>();
                for (String aFieldName : aFieldNames) {
                    // getField throws for an unknown name, so a misspelled unicity entry makes the
                    // whole constructor fail.
                    aFieldList.add(this.getField(aFieldName));
                }
                this.unicity.add(aFieldList);
            }
        }
    }

    public BackEndModel getModel() {
        return this.model;
    }

    public ModelEntity getEntity() {
        return this.entity;
    }

    public Class<? extends BackendEntity> getDomainClass() {
        return this.domainClass;
    }

    public Class<? extends BackendService<?>> getServiceClass() {
        return this.serviceClass;
    }

    public Class<? extends BackendController<?, ?>> getControllerClass() {
        return this.controllerClass;
    }

    public Class<?> getDefinitionClass() {
        return this.definitionClass;
    }

    /**
     * Both storage and lookup lowercase the name, so "Code" and "CODE" find the same field; an
     * unmatched name raises an exception naming the field and entity.
     */
    public BackEndModelField getField(String aFieldName) throws Exception {
        if (this.fields.containsKey(aFieldName.toLowerCase())) {
            return this.fields.get(aFieldName.toLowerCase());
        }
        throw new Exception("Unknown field(" + aFieldName + ") for entity(" + this.entity.getName() + ")");
    }

    /**
     * The live map is returned, so a caller's changes alter this entity's fields.
     */
    public TreeMap<String, BackEndModelField> getFields() {
        return this.fields;
    }

    public List<List<BackEndModelField>> getUnicity() {
        return this.unicity;
    }

    protected void addField(ModelField aField) throws Exception {
        this.fields.put(aField.getName().toLowerCase(), new BackEndModelField(this, aField));
    }

    /**
     * newInstance needs an accessible no-argument constructor on the domain class.
     */
    public BackendEntity createDomainInstance() throws Exception {
        return this.getDomainClass().newInstance();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public BackendService<? extends BackendEntity> getService() throws Exception {
        return (BackendService) this.model.getApplicationContext().getBean(this.getServiceClass());
    }

    /**
     * Stops at the first field that differs; with no fields the result is true.
     */
    public boolean equals(BackendEntity anEntity1, BackendEntity anEntity2) throws Exception {
        for (BackEndModelField aField : this.fields.values()) {
            if (!aField.equals(anEntity1, anEntity2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lexicographic order: for fields "age" then "name", equal ages give 0, so the name comparison
     * decides; all-equal fields or no fields return 0.
     */
    public int compare(BackendEntity anEntity1, BackendEntity anEntity2) throws Exception {
        int result = 0;
        for (BackEndModelField aField : this.fields.values()) {
            result = aField.compare(anEntity1, anEntity2);
            if (result != 0) {
                return result;
            }
        }
        return result;
    }

    /**
     * Starts at 31 and multiplies by each field hash, skipping child fields and null values;
     * hashes 2 and 5 give 31*2*5 = 310. Products overflow silently, and any field hash of zero
     * makes the result zero.
     */
    public int hashCode(BackendEntity anEntity) throws Exception {
        int result = 31;
        for (BackEndModelField aField : this.fields.values()) {
            if (!ModelFieldChecker.isFieldChildMultiple(aField.getField()) && !ModelFieldChecker.isFieldChildSingle(aField.getField())) {
                Object aValue = aField.getValue(anEntity);
                if (aValue != null) {
                    result *= aField.hashCode(anEntity);
                }
            }
        }
        return result;
    }

    /**
     * Produces text such as Name[a,b], with commas only between fields; each field appends its own
     * part.
     */
    public String exportToString(BackendEntity anEntity) throws Exception {
        StringBuilder buffer = new StringBuilder(512);
        buffer.append(this.getEntity().getName());
        buffer.append("[");
        ArrayList<BackEndModelField> aFields = new ArrayList<>(this.fields.values());
        for (int i = 0; i < aFields.size(); i++) {
            BackEndModelField aField = aFields.get(i);
            aField.exportToString(anEntity, buffer);
            if (i < aFields.size() - 1) {
                buffer.append(',');
            }
        }
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * A new JAXB context is built on each call, and the element is turned to text and parsed back
     * as an instance of the domain class.
     */
    public BackendEntity importFromXML(XMLElement anElement) throws Exception {
        JAXBContext context = JAXBContext.newInstance(this.getDomainClass());
        Unmarshaller unmarshaller = context.createUnmarshaller();
        return (BackendEntity) unmarshaller.unmarshal(new StringReader(anElement.toString()));
    }

    /**
     * The entity is marshalled as formatted XML text, then parsed into an XMLElement.
     */
    public XMLElement exportToXML(BackendEntity anEntity) throws Exception {
        JAXBContext context = JAXBContext.newInstance(this.getDomainClass());
        Marshaller marshaller = context.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        StringWriter out = new StringWriter();
        marshaller.marshal(anEntity, out);

        return XMLElement.buildXMLElement(out.toString());
    }

    public void importFromJSON(BackendEntity anEntity, JsonNode aNode) throws Exception {
        for (BackEndModelField aField : this.fields.values()) {
            // JsonNode.has is case-sensitive, so only lowercase JSON keys match; fields missing
            // from the node stay unchanged and extra keys are ignored.
            if (aNode.has(aField.getField().getName().toLowerCase())) {
                aField.importFromJSON(anEntity, aNode.get(aField.getField().getName().toLowerCase()));
            }
        }
    }

    /**
     * Each field writes its own output in map order; this method writes no enclosing object braces
     * itself.
     */
    public void exportToJSON(BackendEntity anEntity, JsonGenerator aGenerator) throws Exception {
        for (BackEndModelField aField : this.fields.values()) {
            aField.exportToJSON(anEntity, aGenerator);
        }
    }

}
