/*
 * Pairs an ATM id with a boolean status, named atmId and status for Gson.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportATMModel {

    @Expose
    @SerializedName("atmId")
    private String atmId;
    @Expose
    @SerializedName("status")
    private Boolean status;

    /**
     * The primitive boolean parameter is autoboxed, so status is never null after construction
     * unless setStatus(null) is called.
     */
    public ReportATMModel(String atmId,boolean status) {
        this.atmId = atmId;
        this.status = status;
    }

    /**
     * @return The atmId
     */
    public String getAtmId() {
        return atmId;
    }

    /**
     * @param atmId The atmId
     */
    public void setAtmId(String atmId) {
        this.atmId = atmId;
    }

    /**
     * @return The status
     */
    public Boolean getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(Boolean status) {
        this.status = status;
    }
}
