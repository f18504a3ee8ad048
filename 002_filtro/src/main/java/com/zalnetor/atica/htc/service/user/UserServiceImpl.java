package com.zalnetor.atica.htc.service.user;

import com.zalnetor.atica.htc.core.bean.UserVO;

/**
 * Guarda el usuario de la sesion, fijado al iniciarla.
 */
public class UserServiceImpl implements UserService {

	private UserVO user;

	public UserVO getUser() {
		return user;
	}

	public void setUser(UserVO user) {
		this.user = user;
	}
}
