/*
 * Holds one used-vehicle record as plain text fields plus a list of attached image records, with
 * no logic beyond getters and setters. Data goes in through the setters or by assigning the public
 * fields directly, and comes out through the getters. Nothing is validated or converted, so dates,
 * prices, mileage, lengths and counts stay exactly as the text that was stored. Some getters turn
 * a null field into an empty string while others return null unchanged, so callers must know which
 * kind of accessor they are using. The nested image type is an inner class, so every image object
 * belongs to an enclosing vehicle object.
 */
package com.helper.usedcar.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null, including
 * imgList, which starts as null rather than as an empty list.
 */
public class VehSrcInfBean {

    /**
     * Public and read back unchanged by getId, so an unset id comes back as null, not as an empty
     * string.
     */
    public String id;
    /**
     * Six fields are private: this one, productionGroupName, trailerParaId, trailerParaName,
     * makeName and modelName. Outside code reaches them only through their accessors, and each of
     * those getters returns an empty string when the field is null.
     */
    private String productionGroupId;
    private String productionGroupName;
    /**
     * Most fields are public, so code can read or assign them directly and skip the getters. For a
     * field whose getter maps null to an empty string, a direct read can still return null.
     */
    public String lightRepeat;//是否是灌水轻度维修
    public String mupVol;//改装品牌
    public String clsRsnCd;
    public String noPass;//是否检测未通过
    public String styleDriveName;//变速箱类型
    public String emissionStandardName;//排放标准名称
    public String suspension;//悬架描述
    public String axisNum; //轴数
    private String trailerParaId;//挂车编号
    private String trailerParaName;//挂车名称
    public String trailerModel;//挂车型号
    public String makeupBrand;//改装品牌
    public String reducerBrand;//减速器品牌
    public String volume;//箱体容量
    public String styleBulletinModel; // 车辆型号
    private String makeName; // 品牌名称
    private String modelName; // 车系名称
    public String releaseDate; // 出厂日期
    public String asTm;//准入日期
    public String licensePlateNumber; // 车牌号码
    public String styleName; // 车型name
    public String stylePurposeName; // 车辆用途name
    public String fuelTypeName; //车辆燃料类型name
    public String fuelTypeId; // 车辆燃料类型ID
    public String fuelTypeNm; // 车辆燃料类型名称
    public String styleLength;//车长
    /**
     * The getters for this field, cardNo and ownerPhone return an empty string when the field is
     * null. A missing owner therefore reads as blank text instead of causing a
     * NullPointerException in callers.
     */
    public String ownerNm; // 车主
    public String cardNo; // 身份证号
    public String ownerPhone; // 车主电话
    public String emissionStandard;//排放标准
    public String engMdl;//发动机型号
    public String engineMaxHorsepower;//最大输出功率
    public String styleDriveMode;//变速箱类型
    public String carNo;
    public String carState; // 车辆状态
    public String crtTm;
    public String crtUsrId;
    public String mil; // 里程表
    public String mfrId; // 品牌Id
    public String mfrNm; // 品牌名称
    public String modelid; // 车系id
    public String modelidName; // 车系名称
    /**
     * Stored and returned as text with no numeric parsing, so a value set as "12.50" comes back
     * exactly as "12.50", and getSlPrice returns null when the price is unset.
     */
    public String slPrice; //  车辆报价
    public String insExpDt; // 商业保险到期时间
    public String vin; // 车架号
    public String carType; // 号牌种类
    public String carTypeNm; // 号牌名称
    public String paraId; // 厂家型号ID
    public String paraName; // 车辆型号组装名称
    public String licDt; // 登记日期
    public String isTrans; // 是否过户车
    public String prvCode; // 省份代码
    public String prvName; // 省份
    public String cityCode; // 城市代码
    public String cityName; // 城市
    public String brId; // 经销商id
    public String brName; // 经销商名称
    public String prdNm;//车辆所有者证件类型名称
    public String prdRem;//车辆所有者证件类型备注
    public String searchViolation;// 违章查询
    /**
     * setImgList stores the reference it is given, and getImgList returns that same reference. A
     * caller that changes the list after setting it changes this bean's images too, and a bean
     * that was never given a list returns null.
     */
    public List<ImageBean> imgList;  //图片列表
    public String gerrboxBrand;  //变速箱品牌
    public String containerLength;//容器长
    public String rearAxle;//可分配后轴负荷
    public String parkingLot;  //停车场
    public String salesConsultant;//销售顾问
    public String salesPhone;  //销售电话
    public String isRefit;//改装车
    public String gearboxNum;//变速箱编号

    /**
     * When the field is null this returns "", so callers can concatenate or compare it without a
     * null check. The cost is that an unset value cannot be told apart from one that was
     * explicitly set to "".
     */
    public String getProductionGroupId() {
        return productionGroupId == null?"":productionGroupId;
    }

    /**
     * Stores null as given. The null-to-empty substitution happens only on read, so the field
     * itself can still hold null.
     */
    public void setProductionGroupId(String productionGroupId) {
        this.productionGroupId = productionGroupId;
    }

    public String getProductionGroupName() {
        return productionGroupName == null?"":productionGroupName;
    }

    public void setProductionGroupName(String productionGroupName) {
        this.productionGroupName = productionGroupName;
    }

    public String getTrailerParaId() {
        return trailerParaId == null?"":trailerParaId;
    }

    public void setTrailerParaId(String trailerParaId) {
        this.trailerParaId = trailerParaId;
    }

    public String getTrailerParaName() {
        return trailerParaName == null?"":trailerParaName;
    }

    public void setTrailerParaName(String trailerParaName) {
        this.trailerParaName = trailerParaName;
    }

    /**
     * Unlike the getters just above and below it, this one does not default, so callers formatting
     * a price must handle null themselves.
     */
    public String getSlPrice() {
        return slPrice;
    }

    public void setSlPrice(String slPrice) {
        this.slPrice = slPrice;
    }

    /**
     * Kept separately from the public mfrNm field. Setting one does not update the other, so code
     * that reads a brand name through getMfrNm will not see a value set with setMakeName.
     */
    public String getMakeName() {
        return makeName == null?"":makeName;
    }

    public void setMakeName(String makeName) {
        this.makeName = makeName;
    }

    public String getModelName() {
        return modelName == null?"":modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * This field, fuelTypeNm and fuelTypeName are three independent fields. getFuelTypeNm and
     * getFuelTypeName read different fields, so each value must be set through its own setter to
     * be seen by its own getter.
     */
    public String getFuelTypeId() {
        return fuelTypeId == null?"":fuelTypeId;
    }

    public void setFuelTypeId(String fuelTypeId) {
        this.fuelTypeId = fuelTypeId;
    }

    public String getFuelTypeNm() {
        return fuelTypeNm == null?"":fuelTypeNm;
    }

    public void setFuelTypeNm(String fuelTypeNm) {
        this.fuelTypeNm = fuelTypeNm;
    }

    public String getOwnerNm() {
        return ownerNm == null?"":ownerNm;
    }

    public void setOwnerNm(String ownerNm) {
        this.ownerNm = ownerNm;
    }

    public String getCardNo() {
        return cardNo == null?"":cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getOwnerPhone() {
        return ownerPhone == null?"":ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    /**
     * Returns an empty string when unset. A caller that decides whether to show violation data can
     * test for isEmpty() without a null check.
     */
    public String getSearchViolation() {
        return searchViolation == null?"":searchViolation;
    }

    public void setSearchViolation(String searchViolation) {
        this.searchViolation = searchViolation;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber == null?"":licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public String getReleaseDate() {
        return releaseDate == null?"":releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getAsTm() {
        return asTm == null?"":asTm;
    }

    public void setAsTm(String asTm) {
        this.asTm = asTm;
    }

    /**
     * The refit marker is stored as text, not as a boolean. Because an unset value reads as "", a
     * comparison such as someFlag.equals(getIsRefit()) is simply false instead of throwing.
     */
    public String getIsRefit() {
        return isRefit == null?"":isRefit;
    }

    public void setIsRefit(String isRefit) {
        this.isRefit = isRefit;
    }

    public String getStyleBulletinModel() {
        return styleBulletinModel == null?"":styleBulletinModel;
    }

    public void setStyleBulletinModel(String styleBulletinModel) {
        this.styleBulletinModel = styleBulletinModel;
    }

    public String getStyleName() {
        return styleName == null?"":styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getStylePurposeName() {
        return stylePurposeName == null?"":stylePurposeName;
    }

    public void setStylePurposeName(String stylePurposeName) {
        this.stylePurposeName = stylePurposeName;
    }

    public String getFuelTypeName() {
        return fuelTypeName == null?"":fuelTypeName;
    }

    public void setFuelTypeName(String fuelTypeName) {
        this.fuelTypeName = fuelTypeName;
    }

    public String getStyleLength() {
        return styleLength == null?"":styleLength;
    }

    public void setStyleLength(String styleLength) {
        this.styleLength = styleLength;
    }

    /**
     * Returns the field as stored, so an unset gearbox brand comes back as null. The odd spelling
     * of the name must be kept wherever this accessor is called or bound by name.
     */
    public String getGerrboxBrand() {
        return gerrboxBrand;
    }

    public void setGerrboxBrand(String gerrboxBrand) {
        this.gerrboxBrand = gerrboxBrand;
    }

    /**
     * Like every accessor from here down to getCarState, this getter returns the raw field. Each
     * of these values can therefore be null when it was never set.
     */
    public String getLightRepeat() {
        return lightRepeat;
    }

    public void setLightRepeat(String lightRepeat) {
        this.lightRepeat = lightRepeat;
    }

    public String getMupVol() {
        return mupVol;
    }

    public void setMupVol(String mupVol) {
        this.mupVol = mupVol;
    }

    public String getClsRsnCd() {
        return clsRsnCd;
    }

    public void setClsRsnCd(String clsRsnCd) {
        this.clsRsnCd = clsRsnCd;
    }

    public String getNoPass() {
        return noPass;
    }

    public void setNoPass(String noPass) {
        this.noPass = noPass;
    }

    public String getStyleDriveName() {
        return styleDriveName;
    }

    public void setStyleDriveName(String styleDriveName) {
        this.styleDriveName = styleDriveName;
    }

    public String getEmissionStandardName() {
        return emissionStandardName;
    }

    public void setEmissionStandardName(String emissionStandardName) {
        this.emissionStandardName = emissionStandardName;
    }

    public String getSuspension() {
        return suspension;
    }

    public void setSuspension(String suspension) {
        this.suspension = suspension;
    }

    public String getAxisNum() {
        return axisNum;
    }

    public void setAxisNum(String axisNum) {
        this.axisNum = axisNum;
    }

    public String getTrailerModel() {
        return trailerModel;
    }

    public void setTrailerModel(String trailerModel) {
        this.trailerModel = trailerModel;
    }

    public String getMakeupBrand() {
        return makeupBrand;
    }

    public void setMakeupBrand(String makeupBrand) {
        this.makeupBrand = makeupBrand;
    }

    public String getReducerBrand() {
        return reducerBrand;
    }

    public void setReducerBrand(String reducerBrand) {
        this.reducerBrand = reducerBrand;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getBrId() {
        return brId;
    }

    public void setBrId(String brId) {
        this.brId = brId;
    }

    public String getBrName() {
        return brName;
    }

    public void setBrName(String brName) {
        this.brName = brName;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarState() {
        return carState;
    }

    public void setCarState(String carState) {
        this.carState = carState;
    }

    /**
     * Written with the opposite test from the other defaulting getters but with the same effect:
     * null becomes "" and any other value is returned unchanged.
     */
    public String getCarType() {
        return carType!=null?carType:"";
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    /**
     * Does not default, so carType and carTypeNm behave differently when unset: the first reads as
     * "" and this one reads as null.
     */
    public String getCarTypeNm() {
        return carTypeNm;
    }

    public void setCarTypeNm(String carTypeNm) {
        this.carTypeNm = carTypeNm;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getContainerLength() {
        return containerLength;
    }

    public void setContainerLength(String containerLength) {
        this.containerLength = containerLength;
    }

    public String getCrtTm() {
        return crtTm;
    }

    public void setCrtTm(String crtTm) {
        this.crtTm = crtTm;
    }

    public String getCrtUsrId() {
        return crtUsrId;
    }

    public void setCrtUsrId(String crtUsrId) {
        this.crtUsrId = crtUsrId;
    }

    public String getEmissionStandard() {
        return emissionStandard;
    }

    public void setEmissionStandard(String emissionStandard) {
        this.emissionStandard = emissionStandard;
    }

    public String getEngMdl() {
        return engMdl;
    }

    public void setEngMdl(String engMdl) {
        this.engMdl = engMdl;
    }

    public String getEngineMaxHorsepower() {
        return engineMaxHorsepower;
    }

    public void setEngineMaxHorsepower(String engineMaxHorsepower) {
        this.engineMaxHorsepower = engineMaxHorsepower;
    }

    public String getGearboxNum() {
        return gearboxNum;
    }

    public void setGearboxNum(String gearboxNum) {
        this.gearboxNum = gearboxNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInsExpDt() {
        return insExpDt;
    }

    public void setInsExpDt(String insExpDt) {
        this.insExpDt = insExpDt;
    }

    public String getIsTrans() {
        return isTrans;
    }

    public void setIsTrans(String isTrans) {
        this.isTrans = isTrans;
    }

    public String getLicDt() {
        return licDt;
    }

    public void setLicDt(String licDt) {
        this.licDt = licDt;
    }

    public String getMfrId() {
        return mfrId;
    }

    public void setMfrId(String mfrId) {
        this.mfrId = mfrId;
    }

    public String getMfrNm() {
        return mfrNm;
    }

    public void setMfrNm(String mfrNm) {
        this.mfrNm = mfrNm;
    }

    /**
     * The odometer reading is kept as text, so any arithmetic or sorting on it needs the caller to
     * parse it, and parsing can fail on null or non-numeric content.
     */
    public String getMil() {
        return mil;
    }

    public void setMil(String mil) {
        this.mil = mil;
    }

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public String getModelidName() {
        return modelidName;
    }

    public void setModelidName(String modelidName) {
        this.modelidName = modelidName;
    }

    public String getParaId() {
        return paraId;
    }

    public void setParaId(String paraId) {
        this.paraId = paraId;
    }

    public String getParaName() {
        return paraName;
    }

    public void setParaName(String paraName) {
        this.paraName = paraName;
    }

    public String getPrdNm() {
        return prdNm;
    }

    public void setPrdNm(String prdNm) {
        this.prdNm = prdNm;
    }

    public String getPrdRem() {
        return prdRem;
    }

    public void setPrdRem(String prdRem) {
        this.prdRem = prdRem;
    }

    public String getPrvCode() {
        return prvCode;
    }

    public void setPrvCode(String prvCode) {
        this.prvCode = prvCode;
    }

    public String getPrvName() {
        return prvName;
    }

    public void setPrvName(String prvName) {
        this.prvName = prvName;
    }

    public String getRearAxle() {
        return rearAxle;
    }

    public void setRearAxle(String rearAxle) {
        this.rearAxle = rearAxle;
    }

    public String getStyleDriveMode() {
        return styleDriveMode;
    }

    public void setStyleDriveMode(String styleDriveMode) {
        this.styleDriveMode = styleDriveMode;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null if setImgList was never called.
     * Iterate only after a null check.
     */
    public List<ImageBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImageBean> imgList) {
        this.imgList = imgList;
    }

    /**
     * A non-static inner class, so an instance can only be created through an existing vehicle
     * object, as in vehicle.new ImageBean(). Each instance keeps a hidden reference to that outer
     * object. All its fields are public text, and its getters return them as stored, including
     * null.
     */
    public class ImageBean{

        public String absLocPath;
        public String cfgCd;
        public String cfgDtlCd;
        /**
         * crtTm, crtUsrId and id have the same names as fields of the enclosing vehicle. Inside
         * this class those names refer to the image's own fields, and the outer values are reached
         * only through the enclosing instance.
         */
        public String crtTm;
        public String crtUsrId;
        public String filePath;
        public String fileRem;
        public String id;
        /**
         * The deletion marker is only stored here. Nothing in this class or in getImgList filters
         * images by it, so callers that must skip deleted images have to check it themselves.
         */
        public String isDel;
        public String orgCd;
        public String pkId;
        public String sysCd;
        public String tabNm;
        public String transFlg;

        public String getAbsLocPath() {
            return absLocPath;
        }

        public void setAbsLocPath(String absLocPath) {
            this.absLocPath = absLocPath;
        }

        public String getCfgCd() {
            return cfgCd;
        }

        public void setCfgCd(String cfgCd) {
            this.cfgCd = cfgCd;
        }

        public String getCfgDtlCd() {
            return cfgDtlCd;
        }

        public void setCfgDtlCd(String cfgDtlCd) {
            this.cfgDtlCd = cfgDtlCd;
        }

        public String getCrtTm() {
            return crtTm;
        }

        public void setCrtTm(String crtTm) {
            this.crtTm = crtTm;
        }

        public String getCrtUsrId() {
            return crtUsrId;
        }

        public void setCrtUsrId(String crtUsrId) {
            this.crtUsrId = crtUsrId;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileRem() {
            return fileRem;
        }

        public void setFileRem(String fileRem) {
            this.fileRem = fileRem;
        }

        /**
         * Returns the image's own id, not the enclosing vehicle's id, even though the two fields
         * share a name.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsDel() {
            return isDel;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        public String getOrgCd() {
            return orgCd;
        }

        public void setOrgCd(String orgCd) {
            this.orgCd = orgCd;
        }

        public String getPkId() {
            return pkId;
        }

        public void setPkId(String pkId) {
            this.pkId = pkId;
        }

        public String getSysCd() {
            return sysCd;
        }

        public void setSysCd(String sysCd) {
            this.sysCd = sysCd;
        }

        public String getTabNm() {
            return tabNm;
        }

        public void setTabNm(String tabNm) {
            this.tabNm = tabNm;
        }

        public String getTransFlg() {
            return transFlg;
        }

        public void setTransFlg(String transFlg) {
            this.transFlg = transFlg;
        }
    }


    /**
     * The sales and parking accessors at the end of the class return their fields unchanged, so
     * each of them reads as null until it is set.
     */
    public String getSalesConsultant() {
        return salesConsultant;
    }

    public void setSalesConsultant(String salesConsultant) {
        this.salesConsultant = salesConsultant;
    }

    public String getSalesPhone() {
        return salesPhone;
    }

    public void setSalesPhone(String salesPhone) {
        this.salesPhone = salesPhone;
    }

    public String getParkingLot() {
        return parkingLot;
    }

    public void setParkingLot(String parkingLot) {
        this.parkingLot = parkingLot;
    }
}
