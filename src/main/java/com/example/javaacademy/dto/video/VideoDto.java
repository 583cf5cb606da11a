/*
 * Filled by UserVideoStatusMapper, which exposes the entity's group as groupName and leaves out
 * the module link.
 */
package com.example.javaacademy.dto.video;

import java.math.BigInteger;

import lombok.Builder;
import lombok.Data;

/**
 * A video as the user sees it; the id is what comments refer to.
 */
@Data
@Builder
public class VideoDto {
    private BigInteger id;
    private String name;
    private String russianName;
    private String description;
    private String url;
    private Integer order;
    private String groupName;
}
