/*
 * A module's project in the ProjectInfo collection: names, description and an ordered list of
 * steps kept inside the same document.
 */
package com.example.javaacademy.entity.project;

import com.example.javaacademy.entity.module.ModuleInfo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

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
@Document("ProjectInfo")
public class ProjectInfo {
    @Id
    private BigInteger id;
    /**
     * The module points back at this project, so this side is lazy and left out of equals,
     * hashCode and toString.
     */
    @DBRef(lazy = true)
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private ModuleInfo moduleInfo;
    private String name;
    private String russianName;
    private String description;
    /**
     * The empty initial list applies only through the no-argument constructor; instances made by
     * the builder or the all-argument constructor hold whatever steps they are given.
     */
    private List<ProjectInfoStep> steps = new ArrayList<>();
}
