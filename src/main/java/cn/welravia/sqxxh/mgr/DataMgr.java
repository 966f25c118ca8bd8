/*
 * Process-wide cache of menus, dictionary lists, the selected organization node and screen refresh
 * flags shared between screens. Most setters swap in the caller's object, so references obtained
 * earlier go stale, while setIntroList and setEntitys copy into the list they already hold.
 * orgEntitys, gridEntitys, the tree ids and mqrz_img start null until set.
 */
package cn.welravia.sqxxh.mgr;

import cn.welravia.sqxxh.resp.FxpgResp.FxpgLevel;
import cn.welravia.sqxxh.resp.FxpgResp.Org;
import cn.welravia.sqxxh.resp.LifeApp;
import cn.welravia.sqxxh.resp.OrgEntityInfo;
import cn.welravia.sqxxh.resp.SubMenuItemEntity;
import cn.welravia.sqxxh.resp.ZdcsResp;
import cn.welravia.sqxxh.resp.ZdcsResp.BlackLevel;
import cn.welravia.sqxxh.resp.ZdcsResp.BlackType;
import cn.welravia.sqxxh.resp.ZdcsResp.EventType;
import cn.welravia.sqxxh.resp.ZdqyResp.UnitType;
import cn.welravia.sqxxh.zz.dialog.po.GridEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据类型
 * 
 *
 */
public class DataMgr {

	/**
	 * Created on first getInstance call and kept for the life of the process.
	 */
	private static DataMgr instance;

	// 动态菜单
	private List<SubMenuItemEntity> wapList = new ArrayList<SubMenuItemEntity>();

	// 生活服务
	private List<LifeApp> introList = new ArrayList<LifeApp>();

	// 子典型
	private List<SubMenuItemEntity> entitys = new ArrayList<SubMenuItemEntity>();

	// 组织机构子集
	private List<OrgEntityInfo> orgEntitys;

	// 组织机构ID
	private String treeOrgId;
	// 组织机构所属positionId
	private String treePositionId;

	// 网格列表的网格
	private List<GridEntity> gridEntitys;

	// 公文 文件密级
	private Map<String, String> docLevels = new LinkedHashMap<String, String>();

	// 公文文种
	private Map<String, String> docTypes = new LinkedHashMap<String, String>();

	// 重点场所-》黑名点-》黑名单等级
	private List<BlackLevel> blackLevels = new ArrayList<BlackLevel>();

	// 重点企业-》黑名点-》单位类型
	private List<UnitType> unitTypes = new ArrayList<UnitType>();
	
	// 风险评估等级
	private List<FxpgLevel> projectLevelDc = new ArrayList<FxpgLevel>();
	
	// 字典项-》风险类别
	private List<FxpgLevel> riskLevelDc = new ArrayList<FxpgLevel>();
	
	// 字典项-》项目结果
	private List<FxpgLevel> projectResultDc = new ArrayList<FxpgLevel>();
	
	// 子组织节点数据
	private List<Org> subOrgList = new ArrayList<Org> ();

	/**
	 * No accessors here; the list starts empty.
	 */
	private List<String> ids = new ArrayList<String>();

	// 重点场所 -》字典项-》预案类型
	private List<BlackType> blackTypes = new ArrayList<ZdcsResp.BlackType>();

	// 重点场所 -》字典项-》事件类型
	private List<EventType> eventTypes = new ArrayList<ZdcsResp.EventType>();

	// 个性面板刷新标识
	private boolean gwlz_refesh = false;
	// 个性面板列表刷新标识
	private boolean isRefreshList = false;
	
	/**
	 * Image file held here so another screen can pick it up.
	 */
	private File mqrz_img;

	public File getMqrz_img() {
		return mqrz_img;
	}

	public void setMqrz_img(File mqrz_img) {
		this.mqrz_img = mqrz_img;
	}


	public List<FxpgLevel> getProjectResultDc() {
		return projectResultDc;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes show through this getter.
	 */
	public void setProjectResultDc(List<FxpgLevel> projectResultDc) {
		this.projectResultDc = projectResultDc;
	}

	public List<Org> getSubOrgList() {
		return subOrgList;
	}

	public void setSubOrgList(List<Org> subOrgList) {
		this.subOrgList = subOrgList;
	}

	public List<FxpgLevel> getProjectLevelDc() {
		return projectLevelDc;
	}

	public void setProjectLevelDc(List<FxpgLevel> projectLevelDc) {
		this.projectLevelDc = projectLevelDc;
	}

	public List<FxpgLevel> getRiskLevelDc() {
		return riskLevelDc;
	}

	public void setRiskLevelDc(List<FxpgLevel> riskLevelDc) {
		this.riskLevelDc = riskLevelDc;
	}

	public List<UnitType> getUnitTypes() {
		return unitTypes;
	}

	public void setUnitTypes(List<UnitType> unitTypes) {
		this.unitTypes = unitTypes;
	}

	public List<BlackLevel> getBlackLevels() {
		return blackLevels;
	}

	public void setBlackLevels(List<BlackLevel> blackLevels) {
		this.blackLevels = blackLevels;
	}

	public List<BlackType> getBlackTypes() {
		return blackTypes;
	}

	public void setBlackTypes(List<BlackType> blackTypes) {
		this.blackTypes = blackTypes;
	}

	public List<EventType> getEventTypes() {
		return eventTypes;
	}

	public void setEventTypes(List<EventType> eventTypes) {
		this.eventTypes = eventTypes;
	}

	/**
	 * Lazily created on first call; every later call returns the same object.
	 */
	public static DataMgr getInstance() {
		if (instance == null) {
			instance = new DataMgr();
		}
		return instance;
	}

	public List<SubMenuItemEntity> getWapList() {
		return wapList;
	}

	/**
	 * Replaces the reference, unlike setIntroList and setEntitys below.
	 */
	public void setWapList(List<SubMenuItemEntity> wapList) {
		this.wapList = wapList;
	}

	public List<LifeApp> getIntroList() {
		return introList;
	}

	public void setIntroList(List<LifeApp> introList) {
		// Clears before copying, so passing the list from getIntroList empties it.
		this.introList.clear();
		this.introList.addAll(introList);
	}

	public List<SubMenuItemEntity> getEntitys() {

		return entitys;
	}

	public void setEntitys(List<SubMenuItemEntity> entitys) {
		// Same clear-then-copy as setIntroList; the held list object never changes.
		this.entitys.clear();
		this.entitys.addAll(entitys);
	}
	
	/**
	 * 获取公文密级列表
	 * 
	 * @return
	 */
	public Map<String, String> getDocLevels() {
		return docLevels;
	}

	/**
	 * The caller's map replaces the LinkedHashMap, so insertion order holds only if that map keeps
	 * it.
	 */
	public void setDocLevels(Map<String, String> docLevels) {
		this.docLevels = docLevels;
	}

	/**
	 * 获取公文文种列表
	 * 
	 * @return
	 */
	public Map<String, String> getDocTypes() {
		return docTypes;
	}

	public void setDocTypes(Map<String, String> docTypes) {
		this.docTypes = docTypes;
	}

	/**
	 * Stays as set until setGwlz_refesh changes it; nothing here resets it.
	 */
	public boolean isGwlz_refesh() {
		return gwlz_refesh;
	}

	public void setGwlz_refesh(boolean gwlz_refesh) {
		this.gwlz_refesh = gwlz_refesh;
	}

	public boolean isRefreshList() {
		return isRefreshList;
	}

	public void setRefreshList(boolean isRefreshList) {
		this.isRefreshList = isRefreshList;
	}

	/**
	 * Null until setOrgEntitys is called.
	 */
	public List<OrgEntityInfo> getOrgEntitys() {
		return orgEntitys;
	}

	public void setOrgEntitys(List<OrgEntityInfo> orgEntitys) {
		this.orgEntitys = orgEntitys;
	}

	public String getTreeOrgId() {
		return treeOrgId;
	}

	public void setTreeOrgId(String treeOrgId) {
		this.treeOrgId = treeOrgId;
	}

	public String getTreePositionId() {
		return treePositionId;
	}

	public void setTreePositionId(String treePositionId) {
		this.treePositionId = treePositionId;
	}

	public List<GridEntity> getGridEntitys() {
		return gridEntitys;
	}

	/**
	 * Stores the caller's list; getGridEntitys returns null before this is called.
	 */
	public void setGridEntitys(List<GridEntity> gridEntitys) {
		this.gridEntitys = gridEntitys;
	}

}
