/*
 * Entity that SaveMacBeanDao maps to the SAVE_MAC_BEAN table. Each row holds an Assignment, which
 * the table keeps unique, with its registry, organization name and organization address beside it.
 * The five-argument constructor takes its values in column order, which SaveMacBeanDao.readEntity
 * relies on.
 */
package com.syvolin.wifitool.Bean;

public class SaveMacBean {
    /**
     * Null until the row is stored. SaveMacBeanDao writes the generated row id back here after an
     * insert, and a null id marks the entity as having no key.
     */
    private Long id;
    private String Assignment; //分配单位
    private String Registry;
    private String OrganizationName; //组织名称
    private String OrganizationAddress; //组织地址
    public SaveMacBean(Long id, String Assignment, String Registry,
            String OrganizationName, String OrganizationAddress) {
        this.id = id;
        this.Assignment = Assignment;
        this.Registry = Registry;
        this.OrganizationName = OrganizationName;
        this.OrganizationAddress = OrganizationAddress;
    }
    /**
     * Leaves every field null, for callers that fill the entity through setters.
     */
    public SaveMacBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getAssignment() {
        return this.Assignment;
    }
    public void setAssignment(String Assignment) {
        this.Assignment = Assignment;
    }
    public String getRegistry() {
        return this.Registry;
    }
    public void setRegistry(String Registry) {
        this.Registry = Registry;
    }
    public String getOrganizationName() {
        return this.OrganizationName;
    }
    public void setOrganizationName(String OrganizationName) {
        this.OrganizationName = OrganizationName;
    }
    public String getOrganizationAddress() {
        return this.OrganizationAddress;
    }
    public void setOrganizationAddress(String OrganizationAddress) {
        this.OrganizationAddress = OrganizationAddress;
    }

   
}
