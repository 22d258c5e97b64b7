/*
 * Holds one contract record that Gson reads from and writes to JSON, with each field tied to a
 * JSON key by its @SerializedName annotation, so Java names can differ from keys (idContract is
 * "id", htmLCondition is "condition"). The same class also serves as a wrapper, because its
 * contract field holds another Contract. Four constructors cover different starting states: none,
 * only id and status, only the condition string, or every field. Apart from the constructors,
 * state changes only through the setters, and there is no validation, so any field may stay null
 * or 0.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole object, including the nested contract and requirement,
 * go through Java serialization; a non-null requirement whose class is not Serializable would make
 * that throw NotSerializableException.
 */
public class Contract implements Serializable {
    /**
     * Kept as an int flag, so the JSON value must be a number; a JSON true or false cannot be read
     * into this field by Gson.
     */
    @SerializedName("isHasVideo")
    private int isHasVideo;
    /**
     * The keys card_image_backside and card_image_frontside are separate from
     * id_card_image_backside and id_card_image_frontside, so the two image pairs are stored and
     * set independently.
     */
    @SerializedName("card_image_backside")
    private String cardImageBackside;
    @SerializedName("card_image_frontside")
    private String cardImageFrontside;
    @SerializedName("reason_reject")
    private String reasonReject;
    @SerializedName("reason")
    private String reason;
    @SerializedName("msisdn_pay")
    private String msisdnPay;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("bank_department")
    private String bankDepartment;
    @SerializedName("bank_name")
    private String bankName;
    @SerializedName("account_number")
    private String accountNumber;
    @SerializedName("payment_type")
    private String paymentType;
    @SerializedName("tax_code")
    private String taxCode;
    @SerializedName("address")
    private String address;
    /**
     * JSON "id" lands here; renaming the Java field keeps the mapping, but changing the annotation
     * string changes which key is read and written.
     */
    @SerializedName("id")
    private int idContract;
    /**
     * JSON "status" as an int; it stays 0 when the key is absent.
     */
    @SerializedName("status")
    private int statusContract;
    @SerializedName("requirement")
    private Requirement requirement;
    /**
     * Same type as the enclosing class, so a reply can nest a full contract under "contract"; the
     * getter returns null when that key is missing, and nothing limits how deep the nesting can
     * go.
     */
    @SerializedName("contract")
    private Contract contract;
    /**
     * Filled from the "condition" key and stored as-is; the class never parses or checks its
     * content.
     */
    @SerializedName("condition")
    private String htmLCondition;
    @SerializedName("infoType")
    private String infoType;
    @SerializedName("msisdn")
    private String msisdn;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("id_card_number")
    private String idCardNumber;
    @SerializedName("id_card_created_at")
    private String idCardCreatedAt;
    @SerializedName("id_card_created_by")
    private String idCardCreatedBy;
    @SerializedName("id_card_image_frontside")
    private String idCardImageFrontside;
    @SerializedName("id_card_image_backside")
    private String idCardImageBbackside;

    // Tạo constructor có 2 biến
    public Contract(int idContract, int statusContract) {
        // Only id and status are set here; every other String and object field stays null and
        // isHasVideo stays 0.
        this.idContract = idContract;
        this.statusContract = statusContract;
    }

    public int getIsHasVideo() {
        return isHasVideo;
    }

    public void setIsHasVideo(int isHasVideo) {
        this.isHasVideo = isHasVideo;
    }

    public String getCardImageBackside() {
        return cardImageBackside;
    }

    public void setCardImageBackside(String cardImageBackside) {
        this.cardImageBackside = cardImageBackside;
    }

    public String getCardImageFrontside() {
        return cardImageFrontside;
    }

    public void setCardImageFrontside(String cardImageFrontside) {
        this.cardImageFrontside = cardImageFrontside;
    }

    public String getReasonReject() {
        return reasonReject;
    }

    public void setReasonReject(String reasonReject) {
        this.reasonReject = reasonReject;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMsisdnPay() {
        return msisdnPay;
    }

    public void setMsisdnPay(String msisdnPay) {
        this.msisdnPay = msisdnPay;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBankDepartment() {
        return bankDepartment;
    }

    public void setBankDepartment(String bankDepartment) {
        this.bankDepartment = bankDepartment;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIdContract() {
        return idContract;
    }

    public void setIdContract(int idContract) {
        this.idContract = idContract;
    }

    public int getStatusContract() {
        return statusContract;
    }

    public void setStatusContract(int statusContract) {
        this.statusContract = statusContract;
    }

    public Requirement getRequirement() {
        return requirement;
    }

    public void setRequirement(Requirement requirement) {
        this.requirement = requirement;
    }

    /**
     * Returns the nested Contract, or null when the JSON had no "contract" object, so check it
     * before you follow it.
     */
    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public String getHtmLCondition() {
        return htmLCondition;
    }

    public void setHtmLCondition(String htmLCondition) {
        this.htmLCondition = htmLCondition;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getIdCardCreatedAt() {
        return idCardCreatedAt;
    }

    public void setIdCardCreatedAt(String idCardCreatedAt) {
        this.idCardCreatedAt = idCardCreatedAt;
    }

    public String getIdCardCreatedBy() {
        return idCardCreatedBy;
    }

    public void setIdCardCreatedBy(String idCardCreatedBy) {
        this.idCardCreatedBy = idCardCreatedBy;
    }

    public String getIdCardImageFrontside() {
        return idCardImageFrontside;
    }

    public void setIdCardImageFrontside(String idCardImageFrontside) {
        this.idCardImageFrontside = idCardImageFrontside;
    }

    public String getIdCardImageBbackside() {
        return idCardImageBbackside;
    }

    public void setIdCardImageBbackside(String idCardImageBbackside) {
        this.idCardImageBbackside = idCardImageBbackside;
    }

    /**
     * Each assignment copies a field onto itself, so after this constructor every String,
     * Requirement and Contract field is null and every int is 0. Gson can use this no-argument
     * constructor before it fills fields from JSON, and keys missing from the JSON leave those
     * defaults in place.
     */
    public Contract() {
        this.htmLCondition = htmLCondition;
        this.infoType = infoType;
        this.msisdn = msisdn;
        this.name = name;
        this.email = email;
        this.idCardNumber = idCardNumber;
        this.idCardCreatedAt = idCardCreatedAt;
        this.idCardCreatedBy = idCardCreatedBy;
        this.idCardImageFrontside = idCardImageFrontside;
        this.idCardImageBbackside = idCardImageBbackside;

    }

    /**
     * Sets only the condition text; all other fields keep their defaults, for example idContract
     * and statusContract are 0.
     */
    public Contract(String htmLCondition) {
        this.htmLCondition = htmLCondition;

    }

    /**
     * The parameter order does not follow the field order: contract comes before requirement here,
     * although the field list declares requirement first. Two int ids (idContract, statusContract)
     * also sit in the middle of many Strings, so check each argument position at the call site.
     */
    public Contract(int isHasVideo, String cardImageBackside, String cardImageFrontside, String reasonReject, String reason, String msisdnPay, String userId, String bankDepartment, String bankName, String accountNumber, String paymentType, String taxCode, String address, int idContract, int statusContract, Contract contract, Requirement requirement, String htmLCondition, String infoType, String msisdn, String name, String email, String idCardNumber, String idCardCreatedAt, String idCardCreatedBy, String idCardImageFrontside, String idCardImageBbackside) {
        this.isHasVideo = isHasVideo;
        this.cardImageBackside = cardImageBackside;
        this.cardImageFrontside = cardImageFrontside;
        this.reasonReject = reasonReject;
        this.reason = reason;
        this.msisdnPay = msisdnPay;
        this.userId = userId;
        this.bankDepartment = bankDepartment;
        this.bankName = bankName;
        this.accountNumber = accountNumber;
        this.paymentType = paymentType;
        this.taxCode = taxCode;
        this.address = address;
        this.idContract = idContract;
        this.statusContract = statusContract;
        this.contract = contract;
        this.requirement = requirement;
        this.htmLCondition = htmLCondition;
        this.infoType = infoType;
        this.msisdn = msisdn;
        this.name = name;
        this.email = email;
        this.idCardNumber = idCardNumber;
        this.idCardCreatedAt = idCardCreatedAt;
        this.idCardCreatedBy = idCardCreatedBy;
        this.idCardImageFrontside = idCardImageFrontside;
        this.idCardImageBbackside = idCardImageBbackside;
    }

}
