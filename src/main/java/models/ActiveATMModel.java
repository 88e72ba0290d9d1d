package models;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActiveATMModel implements Serializable {

    @a_2
    @c_2(a = "error")
    private Boolean error;
    @a_2
    @c_2(a = "status")
    private Integer status;
    @a_2
    @c_2(a = "data")
    private List<Datum> data = new ArrayList<Datum>();
    @a_2
    @c_2(a = "userMessage")
    private String userMessage;
    @a_2
    @c_2(a = "errors")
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

    public class Datum implements Serializable{

        @a_2
        @c_2(a = "place_id")
        private String placeId;
        @a_2
        @c_2(a = "vicinity")
        private String vicinity;
        @a_2
        @c_2(a = "types")
        private List<String> types = new ArrayList<String>();
        @a_2
        @c_2(a = "bankName")
        private String bankName;
        @a_2
        @c_2(a = "atm_geo_pin")
        private String atmGeoPin;
        @a_2
        @c_2(a = "queue_length")
        private String queueLength;
        @a_2
        @c_2(a = "wait_time")
        private String waitTime;
        @a_2
        @c_2(a = "working_status")
        private String workingStatus;
        @a_2
        @c_2(a = "created_time")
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
