/*
 * Collects many lists into one result: services, organizations, packages, orders, dictionary
 * entries, IMEI entries, messages, consultations, opinions, activities and patient services. Each
 * getter returns the stored reference, and each setter replaces it without copying. Every field
 * starts null.
 */
package com.zalsanor.interfacelib;

import java.util.List;

public class ServicePatientListResult {
    private List<ServiceModel> services;
    public List<ServiceModel> getServices() { return this.services; }
    public void setServices(List<ServiceModel>  value) { this.services = value; }
    
    private List<OrganizationModel> organization;

    public List<OrganizationModel> getOrganization() {
		return organization;
	}

	public void setOrganization(List<OrganizationModel>  organization) {
		this.organization = organization;
	}
	
	private List<OrganizationsModel> organizations;

	public List<OrganizationsModel> getOrganizations() {
		return organizations;
	}

	public void setOrganizations(List<OrganizationsModel>  organizations) {
		this.organizations = organizations;
	}
	/**
	 * The field is named packages, but its accessors are getService_package and
	 * setService_package; getResult's default Gson matches JSON by field name, so the key it reads
	 * is packages.
	 */
	private List<ServicePackage> packages;

	public List<ServicePackage> getService_package() {
		return packages;
	}

	public void setService_package(List<ServicePackage>  service_package) {
		this.packages = service_package;
	}
	
	/**
	 * The orders field is reached through getOwnorders and setOwnorders.
	 */
	private List<OWNorders> orders;

	public List<OWNorders> getOwnorders() {
		return orders;
	}

	public void setOwnorders(List<OWNorders> ownorders) {
		this.orders = ownorders;
	}
	
	/**
	 * This field and the list fields below it have no private modifier, so any class in the
	 * package can read and write them directly; dict itself is exposed through getList and
	 * setList.
	 */
	List<DictlistModel> dict;

	public List<DictlistModel> getList() {
		return dict;
	}

	public void setList(List<DictlistModel> list) {
		this.dict = list;
	}
	
	/**
	 * The field named list holds IMEIModel entries and is exposed through getImei and setImei, not
	 * through getList.
	 */
	List<IMEIModel> list;

	public List<IMEIModel> getImei() {
		return list;
	}

	public void setImei(List<IMEIModel> imei) {
		this.list = imei;
	}
	
	
	List<MessagesModel> messages;
	public List<MessagesModel> getMessages() {
		return messages;
	}

	public void setMessages(List<MessagesModel> messages) {
		this.messages = messages;
	}
	
	List<ModelConsultation> consultations;
	public List<ModelConsultation> getConsultations() {
		return consultations;
	}

	public void setConsultations(List<ModelConsultation> consultations) {
		this.consultations = consultations;
	}
	
	List<ModelOpinion> opinion;
	public List<ModelOpinion> getOpinion() {
		return opinion;
	}

	public void setOpinion(List<ModelOpinion> opinion) {
		this.opinion = opinion;
	}
	
	List<ModelActivitys> activities;
	public List<ModelActivitys> getActivities() {
		return activities;
	}

	public void setActivities(List<ModelActivitys> activities) {
		this.activities = activities;
	}
	List<PatientServiceList> PatientService;
	public List<PatientServiceList> getPatientService() {
		return PatientService;
	}

	public void setPatientService(List<PatientServiceList> patientService) {
		PatientService = patientService;
	}
}
