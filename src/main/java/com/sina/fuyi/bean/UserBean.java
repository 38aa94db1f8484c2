/*
 * Mutable profile record with identity and company Strings, two String lists, a boxed Long
 * open_date, and boxed Boolean staff and agent flags. A nested Auth holds six Manager slots, and
 * each Manager has boxed Boolean read and edit flags. Every field is public and also has a getter
 * and setter that only store or return it, so a direct field write and a setter call have the same
 * effect. Because the types are boxed, an unset value is null rather than false or 0.
 */
package com.sina.fuyi.bean;

import java.util.List;

public class UserBean {
    
    /**
     * Every String here, client_status included, is kept as plain text with no parsing or
     * validation in this class.
     */
    public String id;
    public String sso_id;
    public String name;
    public String avatar;
    
    public String full_name;
    public String company_name;
    public String client_status;
    
    public String industry;
    
    /**
     * Null until set. The getter returns this same list reference, so changes made through it show
     * up in the bean.
     */
    public List<String> icp_licences;
    
    
    public String business_licence;
    
    public String region;
    
    public String address;
    
    /**
     * A boxed Long, so an absent value stays null; unboxing a null into a long throws
     * NullPointerException.
     */
    public Long open_date;
    
    public String spread_brand;
    
    public String spread_content;
    
    public String contact_name;
    
    public String contact_phone;
    
    public String hotline;
    
    /**
     * Same handling as icp_licences: the stored reference is returned as is, and it is null until
     * assigned.
     */
    public List<String> urls;
    
    
    public String agent_id;
    
    
    /**
     * Null, true and false are three distinct states. Writing if (getStaff()) throws
     * NullPointerException when the value is null.
     */
    public Boolean staff;
    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSso_id() {
        return sso_id;
    }

    public void setSso_id(String sso_id) {
        this.sso_id = sso_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getClient_status() {
        return client_status;
    }

    public void setClient_status(String client_status) {
        this.client_status = client_status;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public List<String> getIcp_licences() {
        return icp_licences;
    }

    public void setIcp_licences(List<String> icp_licences) {
        this.icp_licences = icp_licences;
    }

    public String getBusiness_licence() {
        return business_licence;
    }

    public void setBusiness_licence(String business_licence) {
        this.business_licence = business_licence;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getOpen_date() {
        return open_date;
    }

    public void setOpen_date(Long open_date) {
        this.open_date = open_date;
    }

    public String getSpread_brand() {
        return spread_brand;
    }

    public void setSpread_brand(String spread_brand) {
        this.spread_brand = spread_brand;
    }

    public String getSpread_content() {
        return spread_content;
    }

    public void setSpread_content(String spread_content) {
        this.spread_content = spread_content;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public Boolean getStaff() {
        return staff;
    }

    public void setStaff(Boolean staff) {
        this.staff = staff;
    }

    /**
     * Groups six Manager slots, one per section name. Any slot may be null, so reading a flag such
     * as getReport_manager().read needs a null check on the Manager and then on the Boolean.
     */
    public static class Auth {

        public Manager index_manager;
        public Manager client_manager;
        public Manager advert_manager;
        public Manager report_manager;
        public Manager finance_manager;
        public Manager system_manager;

        public Manager getIndex_manager() {
            return index_manager;
        }

        public void setIndex_manager(Manager index_manager) {
            this.index_manager = index_manager;
        }

        public Manager getClient_manager() {
            return client_manager;
        }

        public void setClient_manager(Manager client_manager) {
            this.client_manager = client_manager;
        }

        public Manager getAdvert_manager() {
            return advert_manager;
        }

        public void setAdvert_manager(Manager advert_manager) {
            this.advert_manager = advert_manager;
        }

        public Manager getReport_manager() {
            return report_manager;
        }

        public void setReport_manager(Manager report_manager) {
            this.report_manager = report_manager;
        }

        public Manager getFinance_manager() {
            return finance_manager;
        }

        public void setFinance_manager(Manager finance_manager) {
            this.finance_manager = finance_manager;
        }

        public Manager getSystem_manager() {
            return system_manager;
        }

        public void setSystem_manager(Manager system_manager) {
            this.system_manager = system_manager;
        }
    }

    /**
     * A pair of nullable permission flags. Nothing here ties edit to read, so edit true with read
     * false can be stored.
     */
    public static class Manager {

        public Boolean read;
        public Boolean edit;

        /**
         * Returns the boxed value; callers comparing with Boolean.TRUE.equals avoid the
         * NullPointerException that unboxing a null would raise.
         */
        public Boolean getRead() {
            return read;
        }

        public void setRead(Boolean read) {
            this.read = read;
        }

        public Boolean getEdit() {
            return edit;
        }

        public void setEdit(Boolean edit) {
            this.edit = edit;
        }
    }

    /**
     * An ordinary instance field even though it is declared after the nested classes; it is null
     * until assigned.
     */
    public Auth auth;

    public Auth getAuth() {
        return auth;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

    /**
     * Set independently of the String agent_id; nothing in this class keeps the flag and the id
     * consistent.
     */
    public Boolean agent;

    public Boolean getAgent() {
        return agent;
    }

    public void setAgent(Boolean agent) {
        this.agent = agent;
    }
}
