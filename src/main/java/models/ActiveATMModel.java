/*
 * Gson-mapped reply to an ATM lookup: a top-level envelope of error flag, status code, user
 * message and raw errors wraps a list of Datum entries, one per ATM place. The Serializable
 * markers let a parsed reply travel through Java serialization, such as between Android
 * components. Getters return the stored references and setters assign them as given, without
 * copying.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActiveATMModel implements Serializable {

    @Expose
    @SerializedName("error")
    private Boolean error;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("data")
    private List<Datum> data = new ArrayList<Datum>();
    @Expose
    @SerializedName("userMessage")
    private String userMessage;
    @Expose
    @SerializedName("errors")
    private Object errors;

    /**
     * @return The error
     */
    public Boolean getError() {
        return error;
    }

    /**
     * @param error The error
     */
    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @return The data
     */
    public List<Datum> getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(List<Datum> data) {
        // Stores the caller's list itself, so later changes to that list show through getData().
        this.data = data;
    }

    /**
     * @return The userMessage
     */
    public String getUserMessage() {
        return userMessage;
    }

    /**
     * @param userMessage The userMessage
     */
    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    /**
     * @return The errors
     */
    public Object getErrors() {
        return errors;
    }

    /**
     * @param errors The errors
     */
    public void setErrors(Object errors) {
        this.errors = errors;
    }

    /**
     * A non-static inner class, so each Datum keeps a reference to its enclosing ActiveATMModel,
     * and Java serialization of a Datum also writes out that enclosing model.
     */
    public class Datum implements Serializable{

        @Expose
        @SerializedName("place_id")
        private String placeId;
        @Expose
        @SerializedName("vicinity")
        private String vicinity;
        @Expose
        @SerializedName("types")
        private List<String> types = new ArrayList<String>();
        @Expose
        @SerializedName("bankName")
        private String bankName;
        /**
         * Kept as the raw string from the server; nothing here splits it into coordinates.
         */
        @Expose
        @SerializedName("atm_geo_pin")
        private String atmGeoPin;
        /**
         * Queue length, wait time and working status all arrive as strings and are passed on
         * unparsed, so any numeric use needs its own parsing.
         */
        @Expose
        @SerializedName("queue_length")
        private String queueLength;
        @Expose
        @SerializedName("wait_time")
        private String waitTime;
        @Expose
        @SerializedName("working_status")
        private String workingStatus;
        /**
         * A boxed Integer, so a missing created_time reads back as null rather than zero.
         */
        @Expose
        @SerializedName("created_time")
        private Integer createdTime;

        /**
         * @return The placeId
         */
        public String getPlaceId() {
            return placeId;
        }

        /**
         * @param placeId The place_id
         */
        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        /**
         * @return The vicinity
         */
        public String getVicinity() {
            return vicinity;
        }

        /**
         * @param vicinity The vicinity
         */
        public void setVicinity(String vicinity) {
            this.vicinity = vicinity;
        }

        /**
         * @return The types
         */
        public List<String> getTypes() {
            return types;
        }

        /**
         * @param types The types
         */
        public void setTypes(List<String> types) {
            this.types = types;
        }

        /**
         * @return The bankName
         */
        public String getBankName() {
            return bankName;
        }

        /**
         * @param bankName The bankName
         */
        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        /**
         * @return The atmGeoPin
         */
        public String getAtmGeoPin() {
            return atmGeoPin;
        }

        /**
         * @param atmGeoPin The atm_geo_pin
         */
        public void setAtmGeoPin(String atmGeoPin) {
            this.atmGeoPin = atmGeoPin;
        }

        /**
         * @return The queueLength
         */
        public String getQueueLength() {
            return queueLength;
        }

        /**
         * @param queueLength The queue_length
         */
        public void setQueueLength(String queueLength) {
            this.queueLength = queueLength;
        }

        /**
         * @return The createdTime
         */
        public Integer getCreatedTime() {
            return createdTime;
        }

        /**
         * @param createdTime The created_time
         */
        public void setCreatedTime(Integer createdTime) {
            this.createdTime = createdTime;
        }

        /**
         * @return The waitTime
         */
        public String getWaitTime() {
            return waitTime;
        }

        /**
         * @param waitTime The wait_time
         */
        public void setWaitTime(String waitTime) {
            this.waitTime = waitTime;
        }

        /**
         * @return The workingStatus
         */
        public String getWorkingStatus() {
            return workingStatus;
        }

        /**
         * @param workingStatus The working_status
         */
        public void setWorkingStatus(String workingStatus) {
            this.workingStatus = workingStatus;
        }

    }
}
