/*
 * Boots the Spring application, scanning components, JPA entities and repositories in this package
 * tree and in the shared com.obsania.common tree, with scheduled tasks and JPA auditing turned on.
 */
package com.obsania.resource.management;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.data.jpa.repository.config.EnableJpaAuditing;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication
@EnableScheduling
@EnableJpaAuditing
@ComponentScan(basePackages = { "com.obsania.resource.management", "com.obsania.common" })
@EntityScan(basePackages = { "com.obsania.resource.management", "com.obsania.common" })
@EnableJpaRepositories(basePackages = { "com.obsania.resource.management", "com.obsania.common" })
public class SviResourceManagementApplication {

	public static void main(String[] args) {
		// Starts the Spring context; the annotations on the class decide which beans, entities and
		// repositories it picks up.
		SpringApplication.run(SviResourceManagementApplication.class, args);
	}

}
