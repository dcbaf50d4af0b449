/*
 * Wraps a list of ServiceModel entries under services; it stays null until setServices is called.
 */
package com.zalsanor.interfacelib;

import java.util.List;

public class ServiceListResult {
    private List<ServiceModel> services;

    public List<ServiceModel> getServices() { return this.services; }

    public void setServices(List<ServiceModel>  value) { this.services = value; }
}
