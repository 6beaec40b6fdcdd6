/*
 * Holds the paging values taken from a server response. Of the four, only pages can be read back,
 * through getPages.
 */
package com.DrariZo.HealthCloud.model;

/**
 * 服务器返回的分页信息
 */
public class PagerInfo {
	private int count;
	private int cpage;
	private int pages;
	private int pagesize;

	public void setCount(int count) {
		this.count = count;
	}

	public void setCpage(int cpage) {
		this.cpage = cpage;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
}
