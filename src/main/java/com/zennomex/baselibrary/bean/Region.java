package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

/**
 * Answer to the region lookup (hpfm country/region).
 */
public class Region extends Response {
}
