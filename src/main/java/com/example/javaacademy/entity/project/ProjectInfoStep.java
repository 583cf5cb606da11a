/*
 * Holds one numbered project step with its description, requirements and hints, ordered and
 * matched by step number alone.
 */
package com.example.javaacademy.entity.project;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.NonNull;

@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ProjectInfoStep implements Comparable<ProjectInfoStep> {
    // equality and hash code depend only on the step number
    @EqualsAndHashCode.Include
    private Integer step;
    private String description;
    /**
     * The builder ignores these initializers, so built steps get null lists.
     */
    private List<String> requirements = new ArrayList<>();
    private List<String> hints = new ArrayList<>();

    public ProjectInfoStep(Integer step) {
        this.step = step;
    }

    @Override
    public int compareTo(@NonNull ProjectInfoStep o) {
        // Orders ascending by step, e.g. step 2 before step 5; a null step throws.
        return this.getStep().compareTo(o.getStep());
    }
}
