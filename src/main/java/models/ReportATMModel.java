package models;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

public class ReportATMModel {

    @a_2
    @c_2(a = "atmId")
    private String atmId;
    @a_2
    @c_2(a = "status")
    private Boolean status;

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
