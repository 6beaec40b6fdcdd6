package com.DrariZo.HealthCloud.model;

/**
 * 服务器返回的分页信息
 */
public class PagerInfo {
	private int count;
	private int cpage;
	private int pages;
	private int pagesize;

	public void setCount(int par) {
		this.count = par;
	}

	public void setCpage(int par) {
		this.cpage = par;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int par) {
		this.pages = par;
	}

	public void setPagesize(int par) {
		this.pagesize = par;
	}
}
