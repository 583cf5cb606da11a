/*
 * A lesson video in the Video collection: where it plays, its names and description, its position,
 * its group and its module. UserVideoStatusMapper never reads moduleInfo, so mapping a watch
 * status never resolves the lazy module reference. Video order and group drive how videos are laid
 * out for users.
 */
package com.example.javaacademy.entity.video;

import com.example.javaacademy.entity.module.ModuleInfo;

import java.math.BigInteger;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Document("Video")
public class Video {
    @Id
    private BigInteger id;
    private String url;
    /**
     * Videos of one group are shown together in the module.
     */
    private String group;
    /**
     * The module lists its videos, so this way back is lazy and left out of equals, hashCode and
     * toString.
     */
    @DBRef(lazy = true)
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private ModuleInfo moduleInfo;
    private String description;
    private Integer order;
    private String name;
    private String russianName;
}
